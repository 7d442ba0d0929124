package com.galtavex.cqqcd.business.market

import com.mivono.base.ui.BaseFragment
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.databinding.FragmentMarketPageBinding

/**
 * The market's middle tabs: argument "flag" is the tab's pager position (1..3); shows its title.
 */
class MarketOthersFragment : BaseFragment<FragmentMarketPageBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_market_page

    override fun initView() {
        // requireArguments throws when no arguments were set; a missing flag reads as 0, the first
        // tab's title.
        binding.tvTitle.text = resources.getStringArray(R.array.market_tabs)[requireArguments().getInt("flag")]
    }
}
