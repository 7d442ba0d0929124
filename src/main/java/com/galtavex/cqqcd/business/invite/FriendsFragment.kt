/*
 * Fills the popup's condition text from its arguments, binds a friend list adapter that loads each
 * avatar with a placeholder, and requests the first page of up to 100 friends with status 2
 * through GetFriendsUseCase in the view's lifecycle scope. Results are appended to the fragment's
 * list and the adapter is told to redraw; a failure toasts its message. Tapping the close text
 * pops the popup.
 */
package com.galtavex.cqqcd.business.invite

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.databinding.PopupFriendsBinding
import com.galtavex.cqqcd.entity.Prentice
import com.mivono.base.adapter.BaseAdapter
import com.mivono.base.ui.BaseFragment
import com.mivono.utils.Toast
import invitedata.GetFriendsUseCase
import invitedata.InviteRepository

/** The invited friends as a popup, under the condition for a valid friend (argument "validFriendCondition"). */
class FriendsFragment : BaseFragment<PopupFriendsBinding>() {

    private val friends = mutableListOf<Prentice>()

    override fun getLayoutId() = R.layout.popup_friends

    override fun initView() {
        binding.txtCondition.text = arguments?.getString("validFriendCondition")
        binding.txtClose.setOnClickListener(this)
        val adapter = BaseAdapter<Prentice>(R.layout.item_invite_friends_new).apply {
            setData(friends)
            setConvert { holder, item ->
                holder.getView<ImageView>(R.id.icon)?.let {
                    Glide.with(this@FriendsFragment).load(item.prenticeImg).placeholder(R.drawable.icon_friend_default).into(it)
                }
                holder.setText(R.id.nick_name, item.nickName)
            }
        }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        val params = hashMapOf<String, Any>("pageIndex" to 1, "pageSize" to 100, "status" to 2)
        GetFriendsUseCase(InviteRepository.Network.instance())(params, viewLifecycleOwner.lifecycleScope) {
            it.fold({ e -> Toast.show(e.message) }) { list ->
                friends.addAll(list.friendList.orEmpty())
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onViewClick(v: View) {
        // Only the close text reacts here; other clicks are ignored.
        if (v.id == R.id.txt_close) popBack()
    }
}
