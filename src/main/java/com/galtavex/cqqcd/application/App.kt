/*
 * Sets up the application object. The init block installs default pull-to-refresh header and
 * footer factories and registers a foreground/background watcher. onCreate publishes the instance,
 * adds GlobalInstance.observer to the application lifecycle, builds an EventRecorder and starts
 * the ad SDK. The watcher callbacks keep activeState at 1 in the foreground and 0 in the
 * background, and forward each change to SplashActivity. Because instance is lateinit,
 * appContext() throws until onCreate has assigned it.
 */
package com.galtavex.cqqcd.application

import adsdk.AdManager
import android.content.Context
import app.config.AppConfig
import app.sender.EventRecorder
import app.sender.OaidReader
import com.meltezo.adsdkgroup.hit.UserProperty
import com.meltezo.adsdkgroup.model.cache.AdCacheManager
import foreground.ForegroundWatcher
import com.mivono.base.ui.BaseApplication
import com.galtavex.cqqcd.business.splash.SplashActivity
import com.galtavex.cqqcd.global.GlobalInstance
import com.lechuan.midunovel.view.R
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class App : BaseApplication() {

    /**
     * Written only by the watcher registered in init: 1 on foreground, 0 on background.
     */
    var activeState: Int? = 1

    var flag: Int = -1

    companion object {
        lateinit var instance: App

        var splashShown = false

        var inBackground = false

        fun appContext(): Context = instance
    }

    init {
        // Set in init so the defaults exist before any activity can inflate a SmartRefreshLayout;
        // the header also takes colorPrimary as its primary colour.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.colorPrimary)
            MaterialHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            BallPulseFooter(context)
        }
        // Registered in the constructor, before onCreate, so the watcher is already in place when
        // the first activity starts.
        registerActivityLifecycleCallbacks(ForegroundWatcher(object : ForegroundWatcher.Listener {
            override fun onForeground() {
                activeState = 1
                SplashActivity.onForeground()
            }

            override fun onBackground() {
                activeState = 0
                SplashActivity.onBackground()
            }
        }))
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first in onCreate; reading instance or calling appContext() before this line
        // throws, since instance is lateinit.
        instance = this
        lifecycle.addObserver(GlobalInstance.observer)
        EventRecorder(AppConfig(this, "1128"))
        startAds()
    }

    /**
     * The ad SDK: its remote config, then each network with the app id setting (which the remote
     * config may replace), then the device's OAID, the product and the cold boot.
     */
    private fun startAds() {
        val ads = AdManager.getInstance()
        // The channel and each network app id are read from JVM system properties and fall back to
        // the literal defaults when a property is unset.
        ads.init(this, System.getProperty("cqqcd.channel", "official"), 1, getString(R.string.app_name), false, true)
        ads.initTt(System.getProperty("cqqcd.ttAppId", "5100001"))
        ads.initGdt(System.getProperty("cqqcd.gdtAppId", "1100001"))
        ads.initKs(System.getProperty("cqqcd.ksAppId", "900001"))
        // The OAID is the "id" entry of the map returned by OaidReader.read; a null map gives a
        // null id, and a non-String value makes the cast throw.
        ads.setUserProperty(UserProperty(OaidReader.read(this)?.get("id") as String?, packageName, true))
        // Registered after the SDK and user property are set up, so AdCacheManager receives
        // activity lifecycle events only from this point on.
        registerActivityLifecycleCallbacks(AdCacheManager.getInstance())
    }
}
