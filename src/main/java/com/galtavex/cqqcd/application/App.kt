package com.galtavex.cqqcd.application

import android.content.Context
import app.config.AppConfig
import app.sender.EventRecorder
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
     * 1 while the app is in the foreground, 0 in the background.
     */
    var activeState: Int? = 1

    var flag: Int = -1

    companion object {
        lateinit var instance: App

        var splashShown = false

        var inBackground = false

        fun appContext(): Context = instance
    }

    /**
     * Refresh header and footer defaults are set here so they apply before any refresh layout is
     * created.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.colorPrimary)
            MaterialHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            BallPulseFooter(context)
        }
        // Foreground and background changes update activeState and are passed on to
        // SplashActivity.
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
        // instance is assigned only after super.onCreate(); reading it any earlier throws because
        // it is lateinit.
        instance = this
        lifecycle.addObserver(GlobalInstance.observer)
        EventRecorder(AppConfig(this, "1128"))
    }
}
