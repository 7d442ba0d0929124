/*
 * Shows the invite-for-money screen and sends its taps to sharing, popups or the withdraw screen.
 * initView connects the six clickable views to onViewClick and observes inviteData. onResume then
 * has the view model fetch invite data, friends and the share URL each time the fragment resumes.
 * bindViewModel hands the view model to the layout binding. The friends popup and the QR code
 * popup read values the view model must already hold: the valid-friend condition text and the
 * share URL.
 */
package com.galtavex.cqqcd.business.invite

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.mivono.base.ui.NoBindActivity
import com.mivono.base.ui.VMFragment
import com.mivono.common.AlienScreeUtils
import com.galtavex.cqqcd.business.withdraw.WithdrawFragment
import com.galtavex.cqqcd.databinding.FragmentInviteMoneyBinding
import com.lechuan.midunovel.view.R
import share.ShareHelper
import analytics.Tracker

class InviteMoneyFragment : VMFragment<FragmentInviteMoneyBinding, InviteMoneyViewModel>() {

    /**
     * The layout that FragmentInviteMoneyBinding binds.
     */
    override fun getLayoutId() = R.layout.fragment_invite_money

    override fun getViewModelClass(): Class<InviteMoneyViewModel>
        = InviteMoneyViewModel::class.java

    override fun onViewClick(view: View) {
        super.onViewClick(view)
        when (view.id) {
            R.id.tv_right, R.id.tv_right_icon -> {
                val activity = activity
                // ShareHelper.shareTo needs the activity as a NoBindActivity, so any other host
                // makes the share tap do nothing.
                if (activity !is NoBindActivity) return
                ShareHelper.shareTo(activity, "wechat")
            }
            R.id.tv_friends -> {
                showPopup(FriendsFragment::class.java.name, FriendsFragmentFactory, Bundle().apply {
                    // If the description has not loaded yet, its value is null and the popup
                    // receives a null string.
                    putString("validFriendCondition", viewModel.validPrenticeDesc.value)
                })
            }
            R.id.tv_money -> {
                startFragment(WithdrawFragment::class.java.name, WithdrawFragmentFactory)
            }
            R.id.iv_back -> popBack()
            R.id.tv_extract_tips -> {
                // Until fetchShareUrl has delivered a URL, this tap does nothing, so the QR popup
                // never opens without one.
                val shareUrl = viewModel.shareUrl.value ?: return
                showPopup(PopupQrCode::class.java.name, QrCodePopupFactory, Bundle().apply {
                    this.putString("shareUrl", shareUrl)
                })
            }
        }
    }

    override fun initView() {
        Tracker.hitPage("邀请赚钱")
        binding.apply {
            // Moves the right-hand action down by the status bar height as a top margin, applied
            // only when its params are RelativeLayout params.
            activity?.let {
                val params = tvRight.layoutParams as? RelativeLayout.LayoutParams
                params?.topMargin = AlienScreeUtils.getStatusBarHeight(it)
                tvRight.layoutParams = params
            }
            tvRight.setOnClickListener(this@InviteMoneyFragment)
            tvRightIcon.setOnClickListener(this@InviteMoneyFragment)
            tvMoney.setOnClickListener(this@InviteMoneyFragment)
            tvFriends.setOnClickListener(this@InviteMoneyFragment)
            tvExtractTips.setOnClickListener(this@InviteMoneyFragment)
            ivBack.setOnClickListener(this@InviteMoneyFragment)
        }
        // Observing with the fragment as owner, every refresh from onResume that emits data can
        // show the popup again, unless it is still open.
        viewModel.inviteData.observe(this) { inviteModel ->
            // Offer the step reward popup while friends are still needed for a reward
            if (inviteModel.friendDiffReward > 0 && parentFragmentManager.findFragmentByTag(PopupStep::class.java.name) == null) {
                // The name passed here matches the tag checked above. For example,
                // friendDiffReward 5 opens the popup with reward 5 and need set to validCondition,
                // while 0 shows nothing.
                showPopup(PopupStep::class.java.name, StepPopupFactory, Bundle().apply {
                    putParcelable("stepReward", inviteModel.newCoopConf)
                    putInt("need", inviteModel.validCondition)
                    putInt("reward", inviteModel.friendDiffReward)
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchInviteData()
        viewModel.fetchFriends()
        viewModel.fetchShareUrl()
    }

    /**
     * Gives the layout's data binding the view model so its binding expressions can read the view
     * model's values.
     */
    override fun bindViewModel() {
        binding.viewModel = viewModel
    }
}
