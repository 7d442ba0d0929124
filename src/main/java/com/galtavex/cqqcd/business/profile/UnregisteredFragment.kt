/*
 * Shows the account-unregister screen, whose only actions are going back and copying the QQ group
 * number handed over by ProfileFragment.
 */
package com.galtavex.cqqcd.business.profile

import android.view.View
import com.mivono.base.ui.BaseFragment
import com.mivono.utils.Toast
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.databinding.FragmentUnregisteredBinding
import clipboard.ClipboardHelper as ClipboardUtil
import analytics.Tracker

class UnregisteredFragment @JvmOverloads constructor(private val qqGroup : String ?=null)
    : BaseFragment<FragmentUnregisteredBinding>() {

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            R.id.btnBack -> {
                goBack()
            }
            R.id.tvService->{
                // Copies whatever qqGroup holds, including null when the no-argument constructor
                // was used.
                ClipboardUtil.copy(qqGroup)
                Toast.instance.show("复制成功，快去加群联系客服吧~")
            }
        }
    }

    override fun initView() {
        Tracker.hitPage("注销账号")
        binding.btnBack.setOnClickListener(this)
        binding.tvService.setOnClickListener(this)
    }
    override fun getLayoutId() = R.layout.fragment_unregistered
}
