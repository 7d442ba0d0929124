/*
 * A non-cancelable page whose restart view is the one view it listens to; a tap there launches
 * SplashActivity in a cleared task and finishes the hosting activity.
 */
package com.galtavex.cqqcd.business.profile

import android.content.Intent
import android.view.View
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.business.splash.SplashActivity
import com.galtavex.cqqcd.databinding.PopupLogoutBinding
import com.mivono.base.ui.BaseFragment

/** Tells that the user has signed out; its one action starts the app over at the splash. */
class PopupLogout : BaseFragment<PopupLogoutBinding>() {

    override fun getLayoutId() = R.layout.popup_logout

    override fun isCancelable() = false

    override fun initView() {
        binding.tvRestart.setOnClickListener(this)
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        if (v.id == R.id.tv_restart) {
            // CLEAR_TASK takes effect only together with NEW_TASK; with both, the old task's
            // activities are removed before the splash starts.
            startActivity(Intent(requireContext(), SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            requireActivity().finish()
        }
    }
}
