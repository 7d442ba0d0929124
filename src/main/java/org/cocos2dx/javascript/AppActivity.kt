package org.cocos2dx.javascript

import adsdk.AdManager
import android.widget.FrameLayout
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import callback.AdLoadCallback
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.business.splash.LoginFragment
import com.galtavex.cqqcd.business.update.OverlayUpdate
import com.galtavex.cqqcd.business.update.OverlayUpdateMust
import com.galtavex.cqqcd.business.update.VersionCheckViewModel
import com.galtavex.cqqcd.entity.VersionCheckEntity
import com.galtavex.cqqcd.global.GlobalInstance
import com.meltezo.adsdkgroup.api.ApiManager
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.model.CAdData
import com.mivono.base.ui.NoBindActivity
import com.mivono.data_core.exceptions.ClientException
import com.mivono.utils.Toast
import common.AdLogger
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge

/**
 * The game host: the Cocos engine's view with a container for the native pages over it, and the
 * game's static and insert ads.
 */
class AppActivity : NoBindActivity() {

    /**
     * Native pages go into this container, over the game view.
     */
    override var containerId = R.id.fl_page_container

    override fun getLayoutId() = R.layout.activity_app

    /**
     * Scoped to this activity, so a held version result survives configuration changes.
     */
    private val versionCheck by lazy { ViewModelProvider(this).get(VersionCheckViewModel::class.java) }

    override fun onInit() {
        // A null result shows nothing.
        versionCheck.versionLiveData.observe(this) { it?.let(::showUpdate) }
        // The game's calls reach this host while it lives.
        NativeCallCocosBridge.app = this
    }

    // Back in front, the ad cache is topped up for the positions that keep one.
    override fun onResume() {
        super.onResume()
        // Runs on every return to the front, not only the first.
        AdManager.getInstance().checkCacheAndLoad()
    }

    override fun onDestroy() {
        // Cleared only while it still points here, so a newer host that has already registered
        // keeps its place.
        if (NativeCallCocosBridge.app === this) NativeCallCocosBridge.app = null
        super.onDestroy()
    }

    /** Asks the backend for the latest version; [force] asks again even when a result is held. */
    fun checkVersion(force: Boolean) {
        // Without force, a version already held is not asked for again.
        if (force || versionCheck.versionLiveData.value == null) versionCheck.requestVersion()
    }

    /** A version newer than the installed one shows the forced or the optional update overlay. */
    private fun showUpdate(entity: VersionCheckEntity) {
        // The long version code includes the major part, so it compares fully with
        // entity.versionCode.
        val installed = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
        // An equal or older version shows nothing.
        if (entity.versionCode <= installed) return
        // The tag is the overlay's class name, the same name handleTokenExpired looks up for the
        // login page.
        if (entity.force) navigateFragment(OverlayUpdateMust::class.java.name) { OverlayUpdateMust(entity) }
        else navigateFragment(OverlayUpdate::class.java.name) { OverlayUpdate(entity) }
    }

    fun navigateFragment(name: String, factory: () -> Fragment) = startFragment(name, factory)

    /** The user's token is no longer valid: the user is cleared and must sign in again (one login page). */
    fun handleTokenExpired() {
        GlobalInstance.clearUser()
        val name = LoginFragment::class.java.name
        // Pending transactions run first, so a login page just added is found by its tag and
        // repeated expiries open only one.
        supportFragmentManager.executePendingTransactions()
        if (supportFragmentManager.findFragmentByTag(name) == null) navigateFragment(name, { LoginFragment() })
    }

    /** A 401 client error is a token expiry; any other failure is shown as a toast. */
    fun handleFailure(e: Exception) {
        // Only a ClientException with code 401 signs the user out.
        if (e is ClientException && e.code == 401) handleTokenExpired() else Toast.instance.show(e.message)
    }

    private var staticAd: CAdData? = null

    /**
     * Shows the app's static-ad position (setting cqqcd.staticAdPosId) over the game, [widthPx] x
     * [heightPx], centred, [offsetRate] of the screen height from the top.
     */
    fun showStaticAd(widthPx: Int, heightPx: Int, origin: String, offsetRate: Float) =
        loadAd("cqqcd.staticAdPosId", "201", origin, false) { ad ->
            closeStaticAd()
            // Layout parameters are set before the ad is shown, so it lays out at its final size.
            val box = findViewById<FrameLayout>(R.id.fl_static_ad)
            box.updateLayoutParams<FrameLayout.LayoutParams> {
                width = widthPx
                height = heightPx
                // Example: offsetRate 0.25 on a 2400 px screen puts the top at 600 px.
                topMargin = (offsetRate * resources.displayMetrics.heightPixels).toInt()
            }
            // The previous ad is closed first, so only one static ad is held.
            staticAd = ad.also { it.show(box) }
        }

    fun closeStaticAd() {
        // Closing with no ad held is a no-op.
        staticAd?.close()
        staticAd = null
    }

    /**
     * Shows the app's insert position (setting cqqcd.insertAdPosId) as an insert: [now] requests an ad
     * now; otherwise AdManager.loadAd serves one, from the cache where the position keeps one.
     */
    fun showInsertAd(now: Boolean) = loadAd("cqqcd.insertAdPosId", "202", "insert", now) { it.showDialog(this) }

    private fun loadAd(setting: String, posId: String, origin: String, now: Boolean, show: (CAdData) -> Unit) {
        // Both the position lookup and the ad load log failures under the setting's name.
        val failed = { msg: String -> AdLogger.log("adSdk **** $setting: $msg") }
        val shown = object : AdLoadCallback<CAdData> {
            override fun onAdLoad(ad: CAdData) = show(ad)
            override fun onAdFail(msg: String) = failed(msg)
        }
        // The setting, when present, overrides posId. A value that is not a number throws
        // NumberFormatException.
        ApiManager.getInstance().getPositionConfig(System.getProperty(setting, posId).toInt(), object : AdLoadCallback<BaseAdRequestConfig> {
            override fun onAdLoad(config: BaseAdRequestConfig) {
                // Tags the request with where it came from.
                config.adPage = origin
                // requestAd loads now; loadAd may serve from the cache.
                if (now) AdManager.getInstance().requestAd(this@AppActivity, config, shown)
                else AdManager.getInstance().loadAd(this@AppActivity, config, shown)
            }

            override fun onAdFail(msg: String) = failed(msg)
        })
    }
}
