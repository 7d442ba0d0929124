/*
 * Binds an invite code: confirming trims the typed text and sends it to the backend off the main
 * thread, then shows the backend's error message, or a success toast before closing the page. The
 * back arrow closes without sending.
 */
package com.galtavex.cqqcd.business.invite

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.databinding.FragmentFillCodeBinding
import com.mivono.base.ui.BaseFragment
import com.mivono.utils.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiClient
import repository.ApiRepository

/** The user enters the invite code of the friend who invited them; the backend binds it, then the page closes. */
class FillCodeFragment : BaseFragment<FragmentFillCodeBinding>() {

    override fun getLayoutId() = R.layout.fragment_fill_code

    override fun initView() {
        // Both views send their taps to onViewClick through the fragment as listener.
        binding.ivBack.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            R.id.iv_back -> close()
            R.id.tv_confirm -> bind(binding.etCode.text.toString().trim())
        }
    }

    private fun bind(inviteCode: String) {
        lifecycleScope.launch {
            // Runs on the IO dispatcher inside lifecycleScope; fold takes the failure first, then
            // the success.
            withContext(Dispatchers.IO) { ApiRepository(ApiClient.Holder.apiService()).bindInviteCode(inviteCode) }
                .fold({ Toast.instance.show(it.message) }, { Toast.instance.show("邀请码填写成功"); close() })
        }
    }
}
