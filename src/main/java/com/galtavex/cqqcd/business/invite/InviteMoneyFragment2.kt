/*
 * Shows the invite-to-earn screen with a pull-to-refresh list of invited friends, balance and
 * invite totals, a scrolling barrage, and buttons that share, copy the invite code, open
 * withdrawal or show a QR popup. Refresh and load-more gestures call fetchNewInvite, and the
 * observed newInviteData goes to updateSummary. updateSummary reads the refresh layout's current
 * state to decide whether the response replaces or extends the list. The adapter shares the
 * friends list by reference, so each change to it is followed by a notify call.
 */
package com.galtavex.cqqcd.business.invite

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smart.refresh.layout.constant.RefreshState

import com.bumptech.glide.Glide
import com.mivono.base.adapter.BaseAdapter
import com.mivono.base.ui.NoBindActivity
import com.mivono.base.ui.VMFragment
import com.mivono.common.AlienScreeUtils
import com.mivono.extension.view.dp
import com.mivono.utils.SpanUtils
import com.mivono.utils.Toast
import com.mivono.widget.ItemDecoration
import com.mivono.widget.radius.RadiusImageView
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.business.withdraw.WithdrawFragment
import com.galtavex.cqqcd.databinding.FragmentInviteMoney2Binding
import com.galtavex.cqqcd.entity.BarrageModel
import com.galtavex.cqqcd.entity.Friends
import com.galtavex.cqqcd.entity.NewInviteData
import com.galtavex.cqqcd.global.GlobalInstance

import kotlin.random.Random

import clipboard.ClipboardHelper
import share.ShareHelper
import analytics.Tracker

class InviteMoneyFragment2 : VMFragment<FragmentInviteMoney2Binding, InviteMoneyViewModel>() {
    override fun getViewModelClass(): Class<InviteMoneyViewModel> =
        InviteMoneyViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_invite_money2

    override fun bindViewModel() {
        binding.setVm(viewModel)
    }

    private val textColorRed = Color.parseColor("#FFC42A12")
    private val textColorYellow = Color.parseColor("#FFFFFF00")
    private val textColorLight = Color.parseColor("#FFFFDFC6")
    /**
     * Backing list handed to the adapter in initView; updateSummary changes it in place rather
     * than replacing it.
     */
    private val friends = mutableListOf<Friends>()
    private lateinit var adapter: BaseAdapter<Friends>

    override fun initView() {
        Tracker.hitPage("邀请赚钱")
        binding.apply {

            // Pushes the back button down by the status bar height; this step is skipped when the
            // fragment has no activity.
            activity?.let {
                val params = titleBar.ivBack.layoutParams as? ConstraintLayout.LayoutParams
                params?.topMargin = AlienScreeUtils.instance.statusBarHeight(it)
                titleBar.ivBack.layoutParams = params
            }

            titleBar.layoutTitle.setBackgroundResource(R.mipmap.bg_invite_money_gradient)
            titleBar.ivBack.setOnClickListener(this@InviteMoneyFragment2)
            titleBar.txtTitle.setOnClickListener(this@InviteMoneyFragment2)

            txtWithdraw.setOnClickListener(this@InviteMoneyFragment2)
            txtCash.setOnClickListener(this@InviteMoneyFragment2)
            txtCash2.setOnClickListener(this@InviteMoneyFragment2)
            txtFriends.setOnClickListener(this@InviteMoneyFragment2)
            rlInvite.setOnClickListener(this@InviteMoneyFragment2)
            txtInviteTo.setOnClickListener(this@InviteMoneyFragment2)
            txtRules.setOnClickListener(this@InviteMoneyFragment2)
            txtInviteCode.setOnClickListener(this@InviteMoneyFragment2)

            SpanUtils.of(txtInviteCode).apply {
                append("我的邀请码：${GlobalInstance.instance.getInviteCode()} ")
                append("复制")
                underline()
                setForegroundColor(Color.parseColor("#FFFFF0AE"))
            }.create()

            refreshLayout.setOnRefreshListener { onRefresh() }
            refreshLayout.setOnLoadMoreListener { onLoadMore() }
            recycler.layoutManager = LinearLayoutManager(context)
            recycler.addItemDecoration(ItemDecoration().apply {
                setColor(Color.parseColor("#87FFFFFF"))
                setTop(4.dp)
                setBottom(4.dp)
            })
            adapter = BaseAdapter<Friends>(R.layout.item_invite_friends_new).apply {
                setData(friends)
                setConvert(this@InviteMoneyFragment2::convert)
            }
            recycler.adapter = adapter
        }
        // Observers are attached first, then autoRefresh enters the refreshing state and fires the
        // onRefresh listener, which starts the first fetchNewInvite.
        observeData()
        binding.refreshLayout.autoRefresh()
        // 弹幕数据
        viewModel.fetchBarrageList()
        // The share URL is needed later by the rules button, and until it arrives that tap does
        // nothing.
        viewModel.fetchShareUrl()
    }

    override fun onResume() {
        super.onResume()
        binding.refreshLayout.autoRefresh()
    }

    // 更新Freends Summary 数据
    private fun updateSummary(data: NewInviteData) {
        binding.apply {
            // The layout state tells which request this response answers: Refreshing means the
            // first page and Loading means a next page. In any other state the list is left
            // untouched, but the summary texts below still update.
            when (refreshLayout.state) {
                RefreshState.Refreshing -> {
                    // An empty first page hides the list title, header and recycler instead of
                    // showing an empty list.
                    if (data.prenticeList.isNullOrEmpty()){
                        txtListTitle.visibility = View.GONE
                        layoutListHeader.visibility = View.GONE
                        recycler.visibility = View.GONE
                    }else{
                        txtListTitle.visibility = View.VISIBLE
                        layoutListHeader.visibility = View.VISIBLE
                        recycler.visibility = View.VISIBLE
                        friends.clear()
                        friends.addAll(data.prenticeList)
                        adapter.notifyDataSetChanged()
                    }

                    refreshLayout.finishRefresh(100)
                }

                RefreshState.Loading -> {
                    if (data.prenticeList.isNullOrEmpty()){
                        // An empty page while loading more is treated as the end of the list.
                        Toast.instance.show("已经到底啦~")
                        refreshLayout.finishLoadMore(100)
                    }else{
                        // Example: with 20 friends shown and 10 returned, rows 20 to 29 are
                        // announced as inserted.
                        val positionStart = friends.size
                        friends.addAll(data.prenticeList)
                        val itemCount = data.prenticeList.size
                        adapter.notifyItemRangeInserted(positionStart, itemCount)
                        refreshLayout.finishLoadMore(300)
                    }

                }
                else -> Unit
            }
        }
        val span = SpanUtils.of(binding.txtBalance).apply {
            append("我的余额：")
            // Amounts are divided by 10000 before display, so 125000 becomes 12.5 and is then
            // passed through viewModel.format.
            append("${viewModel.format.format(data.amount / 10000f)}")
            setFontSize(25, true)
            setForegroundColor(textColorRed)
            append("元")
            setFontSize(15, true)
            setForegroundColor(textColorRed)
        }
        span.create()
        SpanUtils.of(binding.txtFriends).apply {
            append("${data.friendCount}")
            append("人")
            setFontSize(15, true)
        }.create()
        SpanUtils.of(binding.txtInviteAmount).apply {
            append("${viewModel.format.format(data.inviteAmount / 10000f)}")
            append("元")
            setFontSize(15, true)
        }.create()
    }

    // 显示弹幕
    private fun showBarrage(barrage: List<BarrageModel>) {
        // Each barrage line pairs a server-supplied nickname with a friend count and an amount
        // that are both drawn at random on the device.
        val list = barrage.map {
            // One roll of 0..9 picks a band, since nextInt excludes its upper bound: 0-2 gives
            // 2..4 friends, 3-6 gives 6..9, 7-8 gives 10..14 and 9 gives 16..19. For 6 friends the
            // amount falls between 25 and 35.
            val num = when (Random.nextInt(10)) {
                in 0..2 -> Random.nextInt(2, 5)
                in 3..6 -> Random.nextInt(6, 10)
                in 7..8 -> Random.nextInt(10, 15)
                9 -> Random.nextInt(16, 20)
                else -> 0
            }
            // 每位好友 4~5 元，另加 1~5 元
            val money =
                Random.nextDouble(4.0, 5.0) * num + Random.nextDouble(1.0, 5.0)
            "${it.nickName}邀请了${num}位好友，已提现${viewModel.format.format(money)}元"
        }

        // With no entries the barrage area is made invisible rather than gone, so it keeps its
        // space in the layout.
        if (list.isNotEmpty()) {
            binding.layoutBarrage.isVisible = true
            binding.barrageView.apply { setData(list) }
        } else {
            binding.layoutBarrage.isInvisible = true
        }
    }

    private fun onRefresh() {
        viewModel.fetchNewInvite()
    }

    /**
     * Load-more passes the createTime of the last loaded friend as the cursor for the next page.
     * With nothing loaded yet, it fetches the first page instead.
     */
    private fun onLoadMore() {
        if (friends.isNotEmpty()) {
            viewModel.fetchNewInvite(friends.last().createTime)
        } else {
            viewModel.fetchNewInvite()
        }
    }

    /**
     * Binds one friend row. The avatar loads through Glide with a default placeholder. A state of
     * 1 shows earnings, and any other state shows video progress toward becoming a valid friend.
     */
    @SuppressLint("SetTextI18n")
    fun convert(holder: BaseAdapter.BaseViewHolder<Friends>, item: Friends) {
        holder.getView<RadiusImageView>(R.id.icon)?.let {
            Glide.with(this)
                .load(item.image)
                .placeholder(R.drawable.icon_friend_default)
                .into(it)
        }

        holder.setText(R.id.nick_name, item.nickName)
        val tv = holder.getView<TextView>(R.id.txt_valid)
        if (item.state != 1) {
            SpanUtils.of(tv).apply {
                append("好友再看")
                append("（${item.videoCount}/${item.videoTarget}）")
                setForegroundColor(textColorYellow)
                append("个视频成为有效好友")
                setBackgroundColor(textColorLight)
            }.create()
        } else {
            // The remainder is 480000 minus totalTribute, divided by 10000 like other amounts, so
            // a totalTribute of 80000 shows 48 still on the way.
            val residue = 480_000f - item.totalTribute
            tv?.text = "已经帮我赚了${viewModel.format.format((item.convertTotalUnit()))}元，还有${
                viewModel.format.format(residue / 10000f)
            }元在路上"
        }
    }

    private fun observeData() {
        viewModel.newInviteData.observe(this) {
            updateSummary(it)
        }

        viewModel.barrageList.observe(this) {
            showBarrage(it)
        }
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        // The back arrow and the title both close the page. The three cash and invite buttons
        // share to wechat through the hosting activity; if that activity is not a NoBindActivity,
        // the tap does nothing.
        when (v.id) {
            com.lechuan.midunovel.view.R.id.iv_back,
            R.id.txt_title,
            -> {
                popBack()
            }

            R.id.txt_withdraw ->{
                startFragment(WithdrawFragment::class.java.name, { WithdrawFragment() })
            }

            R.id.txt_cash,
            R.id.txt_cash2,
            R.id.txt_invite_to -> {
                (activity as? NoBindActivity)?.let {
                    ShareHelper.instance.shareTo(it, "wechat")
                }
            }

            R.id.txt_rules -> {
                // The QR popup opens only once fetchShareUrl has delivered a value, and the URL is
                // passed in its arguments under shareUrl.
                val url = viewModel.shareUrl.value ?: return
                showPopup(PopupQrCode::class.java.name, { PopupQrCode() }, Bundle().apply {
                    putString("shareUrl", url)
                })
            }

            R.id.txt_invite_code -> {
                val inviteCode = GlobalInstance.instance.getInviteCode()
                ClipboardHelper.copy(inviteCode)
                Toast.instance.show("复制成功，快去邀请好友吧~")
            }

        }
    }
}
