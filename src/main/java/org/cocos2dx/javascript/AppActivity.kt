package org.cocos2dx.javascript

import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.business.splash.LoginFragment
import com.galtavex.cqqcd.business.update.OverlayUpdate
import com.galtavex.cqqcd.business.update.OverlayUpdateMust
import com.galtavex.cqqcd.business.update.VersionCheckViewModel
import com.galtavex.cqqcd.entity.VersionCheckEntity
import com.galtavex.cqqcd.global.GlobalInstance
import com.mivono.base.ui.NoBindActivity
import com.mivono.data_core.exceptions.ClientException
import com.mivono.utils.Toast

/**
 * The game host: the Cocos engine's view with a container for the native pages over it.
 */
class AppActivity : NoBindActivity() {

    override var containerId = R.id.fl_page_container

    override fun getLayoutId() = R.layout.activity_app

    private val versionCheck by lazy { ViewModelProvider(this).get(VersionCheckViewModel::class.java) }

    override fun onInit() {
        versionCheck.versionLiveData.observe(this) { it?.let(::showUpdate) }
    }

    /** Asks the backend for the latest version; [force] asks again even when a result is held. */
    fun checkVersion(force: Boolean) {
        if (force || versionCheck.versionLiveData.value == null) versionCheck.requestVersion()
    }

    /** A version newer than the installed one shows the forced or the optional update overlay. */
    private fun showUpdate(entity: VersionCheckEntity) {
        val installed = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
        if (entity.versionCode <= installed) return
        if (entity.force) navigateFragment(OverlayUpdateMust::class.java.name) { OverlayUpdateMust(entity) }
        else navigateFragment(OverlayUpdate::class.java.name) { OverlayUpdate(entity) }
    }

    fun navigateFragment(name: String, factory: () -> Fragment) = startFragment(name, factory)

    /** The user's token is no longer valid: the user is cleared and must sign in again (one login page). */
    fun handleTokenExpired() {
        GlobalInstance.clearUser()
        val name = LoginFragment::class.java.name
        supportFragmentManager.executePendingTransactions()
        if (supportFragmentManager.findFragmentByTag(name) == null) navigateFragment(name, { LoginFragment() })
    }

    /** A 401 client error is a token expiry; any other failure is shown as a toast. */
    fun handleFailure(e: Exception) {
        if (e is ClientException && e.code == 401) handleTokenExpired() else Toast.instance.show(e.message)
    }
}
