/*
 * Hosts a five-page ViewPager2 driven by a bottom radio group. Swiping is disabled, so the only
 * way to change page is a tab check, which onTabChecked maps to a page index. A back press is
 * first offered to the current BaseFragment through interceptBack. If nothing consumes it,
 * tryFinish needs a second press within 800 ms to close.
 */
package com.galtavex.cqqcd.business.market

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mivono.adapt.AutoSize
import com.mivono.base.ui.BaseActivity
import com.mivono.base.ui.BaseFragment
import com.mivono.extension.toast
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.application.App
import com.galtavex.cqqcd.databinding.ActivityMarketBinding

class MarketActivity : BaseActivity<ActivityMarketBinding>() {

    companion object {
        /**
         * Largest gap in milliseconds between two back presses that still exits: presses at 1000
         * and 1500 give 500 < 800 and close the activity.
         */
        private const val BACK_TIMEOUT = 800
    }

    @JvmField
    var lastBackPressTime = 0L

    @JvmField
    var checkedTabId = -1

    /**
     * The setter discards its value, so the container id is always fl_harbor_container.
     */
    override var containerId: Int
        get() = R.id.fl_harbor_container
        set(value) {}

    override fun getLayoutId(): Int = R.layout.activity_market

    override fun onInit() {
        AutoSize.adapt(this, App.instance)

        initTab()
        initPager()
    }

    override fun initBar() {
        super.initBar()
    }

    // region 初始化

    private fun initTab() {
        binding.inTab.rgHarbor.setOnCheckedChangeListener { _, checkedId ->
            onTabChecked(checkedId)
        }
    }

    /**
     * 初始化ViewPager
     */
    private fun initPager() {
        // A limit of 4 with five pages keeps every page alive once created, so switching tabs
        // keeps each page's state.
        binding.viewPager.offscreenPageLimit = 4
        binding.viewPager.isUserInputEnabled = false// 禁止手势滑动切换
        binding.viewPager.adapter =
            object : FragmentStateAdapter(this@MarketActivity.supportFragmentManager, this.lifecycle) {
                override fun getItemCount(): Int = 5
                // Positions 1 to 3 share MarketOthersFragment and differ only by "flag", which
                // equals the position; for example, rb_digital gives position 2 and flag 2.
                override fun createFragment(position: Int): Fragment = when (position) {
                    0 -> MarketHomeFragment()
                    4 -> MarketProfileFragment()
                    else -> MarketOthersFragment().apply {
                        arguments = bundleOf("flag" to position)
                    }
                }
            }
    }

    // endregion

    /**
     * Tab点击回调
     */
    private fun onTabChecked(checkedId: Int) {
        if (checkedTabId == checkedId) return
        val position = when (checkedId) {
            R.id.rb_home -> 0
            R.id.rb_safety -> 1
            R.id.rb_digital -> 2
            R.id.rb_harbor -> 3
            R.id.rb_mine -> 4
            else -> binding.viewPager.childCount
        }
        // The bounds check against itemCount (5) skips the move for any position outside the
        // pages.
        binding.viewPager.apply { adapter?.let { if (position < it.itemCount) setCurrentItem(position, true) } }
        // Recorded even when the page did not move, so checking the same id again is ignored.
        checkedTabId = checkedId
    }

    /**
     * 处理返回按钮
     */
    override fun onBackPressed() {
        // A true result from interceptBack consumes the press. A false result, or a fragment that
        // is missing, detached or not a BaseFragment, falls through to tryFinish.
        if (currentFragment?.isAdded == true
            && currentFragment?.isDetached == false
            && currentFragment is BaseFragment<*>
        ) {
            if (!(currentFragment as BaseFragment<*>).interceptBack()) {
                tryFinish()
            }
            return
        }
        tryFinish()
    }

    /**
     * Each call stores its own time. Presses 700 ms apart show the toast once and then exit, and
     * presses 900 ms apart show the toast every time.
     */
    fun tryFinish() {
        val timeMillis = System.currentTimeMillis()
        if (timeMillis - lastBackPressTime < BACK_TIMEOUT) {
            super.onBackPressed()
        } else {
            toast(R.string.exit_tip)
        }
        lastBackPressTime = timeMillis
    }
}
