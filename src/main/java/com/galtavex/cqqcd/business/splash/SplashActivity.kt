package com.galtavex.cqqcd.business.splash

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.application.App
import com.galtavex.cqqcd.business.market.MarketActivity
import com.galtavex.cqqcd.business.market.MarketAgreement
import com.galtavex.cqqcd.global.GlobalInstance
import com.mivono.base.ui.NoBindActivity
import com.mivono.data_core.share.CoreMMKV
import com.mivono.utils.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiClient
import org.cocos2dx.javascript.AppActivity
import repository.ApiRepository

/**
 * The launcher. On the first launch the privacy agreement is shown: agreeing stores the consent
 * and enters, closing or rejecting opens the market shell for visitors.
 */
class SplashActivity : NoBindActivity() {

    companion object {
        /**
         * Stored in CoreMMKV and only ever set to true, so once agreed the agreement is not shown
         * again.
         */
        private const val AGREED_KEY = "privacyAgreed"

        fun onForeground() {
            App.inBackground = false
        }

        fun onBackground() {
            App.inBackground = true
        }
    }

    override var containerId = R.id.fl_splash_container

    override fun getLayoutId() = R.layout.activity_splash

    override fun onInit() {
        App.splashShown = true
        // Without stored consent the default false leads to the agreement.
        if (CoreMMKV.mmkv.decodeBool(AGREED_KEY, false)) {
            enter()
            return
        }
        startFragment(MarketAgreement::class.java.name, {
            MarketAgreement { result ->
                if (result == 1) {
                    CoreMMKV.mmkv.encode(AGREED_KEY, true)
                    enter()
                } else {
                    startActivity(Intent(this, MarketActivity::class.java))
                    finish()
                }
            }
        })
    }

    /**
     * A saved user goes to the game. Without one, a guest sign-in gives the user, unless the
     * common config requires a login.
     */
    private fun enter() {
        // A saved user skips both the config fetch and the guest sign-in.
        if (GlobalInstance.getUser() != null) return openGame()
        lifecycleScope.launch {
            // The config is fetched again so that the choice follows the backend's current setting.
            withContext(Dispatchers.IO) { GlobalInstance.loadCommonConfig() }
            if (GlobalInstance.isLoginRequired()) {
                // The login page calls back once the user is stored, and the game opens then.
                startFragment(LoginFragment::class.java.name, { LoginFragment { openGame() } })
                return@launch
            }
            withContext(Dispatchers.IO) { ApiRepository(ApiClient.Holder.apiService()).guestLogin() }
                .fold({ Toast.instance.show(it.message) }, {
                    GlobalInstance.setUser(it)
                    openGame()
                })
        }
    }

    /** Back on the login page leaves the app, as back on the launcher does. */
    override fun onBackPressed() {
        if (currentFragment is LoginFragment) finish() else super.onBackPressed()
    }

    private fun openGame() {
        startActivity(Intent(this, AppActivity::class.java))
        // Finishing removes the splash, so back from the game does not return to it.
        finish()
    }
}
