/*
 * Shows a consent screen with scrollable agreement text and a styled paragraph whose two links
 * open the web fragment with "flag" set to 1. The close, reject and agree buttons each close this
 * fragment before reporting through the optional callback: 0 for close or reject, 1 for agree.
 * Back is always intercepted, so only these buttons dismiss it.
 */
package com.galtavex.cqqcd.business.market

import android.graphics.Color
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import com.mivono.base.call.DCall
import com.mivono.base.ui.BaseFragment
import com.mivono.common.ClickUtils
import com.mivono.utils.SpanUtils
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.common.component.WebFragment as MarketWebFragment
import com.galtavex.cqqcd.databinding.MarketPrivacyAgreementBinding
import link.LinkResolver

class MarketAgreement @JvmOverloads constructor(val callback: DCall<Int>? = null) :
    BaseFragment<MarketPrivacyAgreementBinding>() {

    override fun getLayoutId(): Int = R.layout.market_privacy_agreement

    /**
     * Always true, so MarketActivity.onBackPressed returns without calling tryFinish while this
     * screen is current.
     */
    override fun interceptBack(): Boolean = true

    override fun initView() {
        binding.apply {
            // Lets the TextView scroll long agreement text inside its own bounds.
            tvAgreementContent.movementMethod = ScrollingMovementMethod.getInstance()
            val primaryColor = Color.parseColor("#FFD04F4A")
            val grayColor = Color.parseColor("#FF7E8981")
            // Each style call affects the text appended just before it, so the links get bold plus
            // primaryColor from the click span, while the joining words and the closing sentence
            // get grayColor.
            SpanUtils.with(tvFullVersionBrief).apply {
                append("你可以通过阅读完整版")
                setForegroundColor(grayColor)
                append("《用户协议》")
                setBold()
                setClickSpan(primaryColor, false, ::onUserAgreementClick)
                append("和")
                setForegroundColor(grayColor)
                append("《隐私政策》")
                setBold()
                setClickSpan(primaryColor, false, ::onPrivacyClick)
                append("了解详细信息。点击同意表示你已阅读并同意《用户协议》与《隐私政策》的全部条款。为保障你的账户安全及内容存储，请授权我们使用设备信息、存储权限。设备信息仅用于生产设备号。")
                setForegroundColor(grayColor)
                create()
            }
            tvCloseAgreement.setOnClickListener(this@MarketAgreement)
            tvAgreeAgreement.setOnClickListener(this@MarketAgreement)
            // Reject uses a method reference instead of onViewClick but ends the same way as
            // close.
            tvRejectAgreement.setOnClickListener(::onRejectClick)
        }
    }

    /**
     * 用户协议
     */
    private fun onUserAgreementClick(view: View) {
        if (ClickUtils.isFastClick()) return
        startFragment(MarketWebFragment::class.java.name, {
            MarketWebFragment().apply {
                // Unlike the about screen, these arguments add "flag" set to 1.
                arguments = bundleOf(
                    "linkUrl" to LinkResolver.resolve("https://legal.example/cqqcdAgreement.html"),
                    "title" to "用户协议",
                    "flag" to 1
                )
            }
        })
    }

    /**
     * 隐私政策
     */
    private fun onPrivacyClick(view: View) {
        if (ClickUtils.isFastClick()) return
        startFragment(MarketWebFragment::class.java.name, {
            MarketWebFragment().apply {
                arguments = bundleOf(
                    "linkUrl" to LinkResolver.resolve("https://legal.example/cqqcdPrivacy.html"),
                    "title" to "隐私政策",
                    "flag" to 1
                )
            }
        })
    }

    private fun onRejectClick(view: View) {
        // Closes first, then reports 0.
        closeFragment()
        callback?.back(0)
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            R.id.tv_close_agreement -> {
                closeFragment()
                callback?.back(0)
            }
            R.id.tv_agree_agreement -> {
                closeFragment()
                // Agree is the only path that reports 1, and close and reject both send 0, so the
                // callback cannot tell those two apart.
                callback?.back(1)
            }
        }
    }
}
