/*
 * Shows the app's about screen: a title bar whose back arrow is pushed below the screen notch, the
 * app name, a fixed version label and a two-link legal sentence. Each link callback opens the
 * shared web fragment with a resolved legal page URL and a title. The back arrow is routed through
 * onViewClick to interceptBack.
 */
package com.galtavex.cqqcd.business.market

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.mivono.base.ui.BaseFragment
import com.mivono.common.AlienScreeUtils
import com.mivono.common.ClickUtils
import com.mivono.utils.SpanUtils
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.common.component.WebFragment as MarketWebFragment
import com.galtavex.cqqcd.databinding.FragmentMarketAboutBinding
import link.LinkResolver
import analytics.Tracker

/**
 * 关于
 */
class MarketAboutFragment : BaseFragment<FragmentMarketAboutBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_market_about

    override fun initView() {
        Tracker.hitPage("关于")
        binding.apply {
            // 适配
            activity?.let {
                // Only runs while the fragment is attached to an activity, because the notch
                // height is measured from it; the top margin then equals that height, so the arrow
                // clears the cutout.
                inTitle.ivTitleBack.layoutParams = (inTitle.ivTitleBack.layoutParams as? ConstraintLayout.LayoutParams)
                    ?.also { marginLps ->
                        marginLps.topMargin = AlienScreeUtils.getNotchHeight(it)
                    }
                inTitle.ivTitleBack.visibility = View.VISIBLE
            }
            // The fragment itself is the listener, so taps on the arrow arrive in onViewClick
            // below.
            inTitle.ivTitleBack.setOnClickListener(this@MarketAboutFragment)
            inTitle.tvAppName.setText(R.string.str_app_title)
            tvAppVersion.text = "当前版本:1.0.1"
            val linkColor = Color.parseColor("#FFFF5246")
            val textColor = Color.parseColor("#FF64240C")
            // Each style call applies to the text appended just before it. Moving an append
            // changes which segment is bold, coloured or clickable. Here "和" gets only textColor.
            SpanUtils.with(tvPrivacy).apply {
                append("《用户协议》")
                setForegroundColor(linkColor)
                setBold()
                // The click span covers only "《用户协议》", so taps elsewhere in tvPrivacy do nothing.
                setClickSpan(linkColor, false, ::onAgreementClick)
                append("和")
                setForegroundColor(textColor)
                append("《隐私政策》")
                setForegroundColor(linkColor)
                setBold()
                setClickSpan(linkColor, false, ::onPrivacyClick)
                create()
            }
        }
    }

    /**
     * 用户协议
     */
    private fun onAgreementClick(view: View) {
        // Returns early when ClickUtils reports a fast click, so a quick second tap does not start
        // another web fragment.
        if (ClickUtils.isFastClick()) return
        // The factory lambda builds the web fragment with the page address under "linkUrl" and the
        // header text under "title".
        startFragment(MarketWebFragment::class.java.name, {
            MarketWebFragment().apply {
                arguments = bundleOf(
                    "linkUrl" to LinkResolver.resolve("https://legal.example/cqqcdAgreement.html"),
                    "title" to "用户协议"
                )
            }
        })
    }

    /**
     * 隐私政策
     */
    private fun onPrivacyClick(view: View) {
        // Same guard and flow as onAgreementClick; only the URL and title differ.
        if (ClickUtils.isFastClick()) return
        startFragment(MarketWebFragment::class.java.name, {
            MarketWebFragment().apply {
                arguments = bundleOf(
                    "linkUrl" to LinkResolver.resolve("https://legal.example/cqqcdPrivacy.html"),
                    "title" to "隐私政策"
                )
            }
        })
    }

    /**
     * Only the back arrow is handled; any other view id does nothing beyond the base class.
     */
    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            R.id.iv_title_back -> interceptBack()
        }
    }
}
