/*
 * Fills the market's last tab and routes its three links: About opens its own fragment, and the
 * agreement and privacy links open WebFragment through openWeb. Fast repeated taps are dropped
 * before any page opens.
 */
package com.galtavex.cqqcd.business.market

import android.view.View
import androidx.core.os.bundleOf
import com.mivono.base.ui.BaseFragment
import com.mivono.common.ClickUtils
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.common.component.WebFragment
import com.galtavex.cqqcd.databinding.FragmentMarketPageBinding
import link.LinkResolver

/**
 * The market's "mine" tab: its title, and links to About, the user agreement and the privacy policy.
 */
class MarketProfileFragment : BaseFragment<FragmentMarketPageBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_market_page

    override fun initView() {
        // Index 4 needs market_tabs to hold five or more entries.
        binding.tvTitle.text = resources.getStringArray(R.array.market_tabs)[4]
        // Of the market tab fragments, only this one shows these views and makes itself their
        // click listener.
        listOf(binding.tvAbout, binding.tvAgreement, binding.tvPrivacy).forEach {
            it.visibility = View.VISIBLE
            it.setOnClickListener(this)
        }
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        if (ClickUtils.isFastClick()) return
        when (v.id) {
            R.id.tv_about -> startFragment(MarketAboutFragment::class.java.name, { MarketAboutFragment() })
            R.id.tv_agreement -> openWeb("https://legal.example/cqqcdAgreement.html", getString(R.string.market_agreement))
            R.id.tv_privacy -> openWeb("https://legal.example/cqqcdPrivacy.html", getString(R.string.market_privacy))
        }
    }

    /**
     * The bundle keys must match the "linkUrl" and "title" arguments WebFragment reads, and the
     * address passes through LinkResolver.resolve before it is stored.
     */
    private fun openWeb(url: String, title: String) {
        startFragment(WebFragment::class.java.name, {
            WebFragment().apply { arguments = bundleOf("linkUrl" to LinkResolver.resolve(url), "title" to title) }
        })
    }
}
