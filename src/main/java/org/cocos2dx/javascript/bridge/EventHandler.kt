/*
 * Routes named calls from the Cocos JavaScript layer to native Android actions such as sharing,
 * ads, analytics, navigation, clipboard, vibration, cache clearing and logout. Asynchronous calls
 * enter through onHandle, which moves work onto the activity's UI thread and reports any exception
 * to Bugly, then dispatches by function name in onHandleInner. Results go back through the
 * optional CallbackFunction, some only after an ad finishes and its report completes. Synchronous
 * queries go through onHandleImmediately, which returns a JSON string directly, or an empty string
 * for an unknown name.
 */
package org.cocos2dx.javascript.bridge

import adcallback.AdRewardVideoCallback
import adreport.AdReportRepository
import adreport.AdReportUseCase
import analytics.Tracker
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import androidx.lifecycle.lifecycleScope
import cache.CacheManager
import clipboard.ClipboardHelper
import com.mivono.common.ClickUtils
import com.mivono.data_core.helper.GsonHelper
import com.mivono.extension.view.dp
import com.mivono.utils.Toast
import com.galtavex.cqqcd.application.App
import com.galtavex.cqqcd.business.invite.InviteMoneyFragment2
import com.galtavex.cqqcd.business.profile.PopupLogout
import com.galtavex.cqqcd.business.profile.ProfileFragment
import com.galtavex.cqqcd.business.profile.UnregisteredFragment
import com.galtavex.cqqcd.business.splash.LoginFragment
import com.galtavex.cqqcd.common.component.WebFragment
import com.galtavex.cqqcd.entity.ResultCall
import com.galtavex.cqqcd.global.GlobalInstance
import com.tencent.bugly.crashreport.CrashReport
import deviceinfo.DeviceInfo
import exception.AppException
import helper.ActionReporter
import helper.SignHelper
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge.CallbackFunction
import rewardad.RewardVideoAd
import share.ShareHelper
import app.util.DeviceUtils
import util.Logger
import web.OnlineService
import web.UrlBuilder

object EventHandler {
    /**
     * Built lazily on first use, so the report repository provider is only read when a reward
     * video first completes.
     */
    private val adReport by lazy { AdReportUseCase(AdReportRepository.Provider.get()) }

    fun onHandle(
        app: AppActivity? = null,
        function: String,
        params: Map<String, Any>?,
        callback: CallbackFunction?
    ) {
        // When app is null nothing runs at all, and the callback is never invoked.
        app?.runOnUiThread {
            try {
                onHandleInner(app, function, params, callback)
            } catch (e: Exception) {
                e.printStackTrace()
                // Wraps the failure with code 100 and a "function:message" text, copying the cause
                // and stack trace so the crash report points at the original throw site.
                CrashReport.postCatchedException(AppException(100, "$function:${e.message}").also {
                    it.initCause(e)
                    it.stackTrace = e.stackTrace
                })
            }
        }
    }


    private fun onHandleInner(
        app: AppActivity,
        function: String,
        params: Map<String, Any>?,
        callback: CallbackFunction?
    ) {
        // Every navigate* name passes through the fast-click guard, including the ones with empty
        // branches, so rapid repeated taps from the game are dropped before dispatch.
        if (function.startsWith("navigate")) {
            if (ClickUtils.isFastClick()) {
                return
            }
        }
        // Names not matched below are ignored silently, and their callback is never called.
        when (function) {
            "callNativeShare" -> {
                ShareHelper.share(app, "wechat")
                callback?.callSuccess()
            }
            "callNativeShareMoments" -> {
                ShareHelper.share(app, "moment")
                callback?.callSuccess()
            }
            "checkUpdate" -> {
                app.checkVersion(true)
            }
            "hitClick" -> {
                // A missing key gives the literal text "null", because toString on a null Any?
                // returns "null".
                val elementPage = params?.get("elementPage").toString()
                val elementName = params?.get("elementName").toString()
                Tracker.hitClick(elementPage, elementName)
            }
            "hitPage" -> {
                val pageName = params?.get("pageName").toString()
                Tracker.hitPage(pageName)
            }
            "tokenExpired" -> {
                app.handleTokenExpired()
            }
            "startVibrate" -> {
                startVibrate()
            }
            "navigateLottery" -> {}
            "hideLoading" -> {}
            "clearCache" -> {
                clearCache()
            }
            "withdrawReport" -> {
                ActionReporter.report("withdrawal", 2)
            }
            "navigatePunch" -> {}
            "navigateOnlineService" -> {
                OnlineService.open(app)
            }
            "alertStaticAd" -> {
                val origin = params?.get("origin")?.toString() ?: ""
                // Missing or non-numeric offsetRate falls back to 0f, and missing origin falls
                // back to an empty string.
                val offsetRate = params?.get("offsetRate")?.toString()?.toFloatOrNull() ?: 0f
                app.showStaticAd(303.dp.toInt(), 163.dp.toInt(), origin, offsetRate)
            }
            "alertInsertAd" -> {
                app.showInsertAd(false)
            }
            "alertInsertAdNow" -> {
                app.showInsertAd(true)
            }
            "closeStaticAd" -> {
                app.closeStaticAd()
            }
            "callNativeVideo", "callNativeVideoWithEcpm" -> {
                // Unlike alertStaticAd, a missing origin here becomes the text "null", and a
                // missing or non-numeric position becomes 0.
                val origin = params?.get("origin").toString()
                val position = params?.get("position").toString().toIntOrNull() ?: 0
                val toast = params?.get("toast")?.toString() ?: "观看完视频可获得奖励…"
                // Without a reward video duration in the common config the branch returns before
                // creating an ad, so the callback gets no answer.
                val videoTime = GlobalInstance.commonConfig()?.adConf()?.rewardVideo?.toInt() ?: return
                val ad = RewardVideoAd.create(
                    app, origin, 0, object : AdRewardVideoCallback() {
                        override fun videoComplete(ecpm: Int) {
                            // The ecpm is signed and reported with the position, and the game is
                            // only told the result after this report finishes in the activity's
                            // lifecycle scope.
                            adReport(
                                AdReportRepository.Params(SignHelper.signValue(ecpm), position),
                                app.lifecycleScope
                            ) {
                                // A failed report sends "fail" with no reward and lets the
                                // activity handle the error; a success sends the server reward
                                // together with the ecpm.
                                it.fold({
                                    callback?.callback(ResultCall("fail", null, 0))
                                    app.handleFailure(it)
                                }, {
                                    callback?.callback(ResultCall("success", it.reward, ecpm))
                                    it
                                })
                            }
                        }
                    }, videoTime, toast
                )
                // Ad load or play failure answers "fail" with ecpm 0, the same shape as a failed
                // report.
                ad.setOnFailListener {
                    callback?.callback(ResultCall("fail", null, 0))
                }
                ad.show()
            }
            "copyQQToClipboard" -> {
                // A missing qq key copies an empty string, but the confirmation toast is shown
                // anyway.
                val qq = params?.get("qq") ?: ""
                ClipboardHelper.copy(qq.toString())
                Toast.instance.show("官方QQ号已复制")
            }
            "navigateRank" -> {}
            "navigateAbout" -> {}
            "navigateProfile" -> {
                // The class name serves as the navigation key, and the lambda only constructs the
                // fragment when the activity asks for it.
                app.navigateFragment(ProfileFragment::class.java.name, {
                    ProfileFragment()
                })
            }
            "navigateAgreement" -> {
                // The URL is passed through UrlBuilder before being handed to WebFragment as the
                // linkUrl argument, along with a display title.
                val url = UrlBuilder.build("https://docs.example/agreement.html")
                app.navigateFragment(WebFragment::class.java.name, {
                    WebFragment().apply {
                        arguments = Bundle().also {
                            it.putString("title", "用户协议")
                            it.putString("linkUrl", url)
                        }
                    }
                })
            }
            "navigateInviteMoney" -> {
                app.navigateFragment(InviteMoneyFragment2::class.java.name, {
                    InviteMoneyFragment2()
                })
            }
            "logout" -> {
                logout(app)
            }
            "navigatePrivacy" -> {
                val url = UrlBuilder.build("https://docs.example/privacy.html")
                app.navigateFragment(WebFragment::class.java.name, {
                    WebFragment().apply {
                        arguments = Bundle().also {
                            it.putString("title", "隐私政策")
                            it.putString("linkUrl", url)
                        }
                    }
                })
            }
            "navigateWithdraw" -> {}
            "navigateUnregistered" -> {
                // Without a qqGroup parameter the branch returns and no screen opens.
                val qqGroup = params?.get("qqGroup") ?: return
                app.navigateFragment(UnregisteredFragment::class.java.name, { UnregisteredFragment(qqGroup.toString()) })
            }
        }
    }

    /**
     * 立即返回，无需build成 sting 发送给cocos
     */
    fun onHandleImmediately(
        app: AppActivity? = null,
        function: String,
        params: Map<String, Any>?
    ): String {
        // Runs on the caller's thread, not the UI thread, and does not catch exceptions the way
        // onHandle does.
        return when (function) {
            "listDeviceInfo" -> {
                Logger.log("获取信息")
                val deviceInfo = DeviceInfo()
                // collect must run before toMap so the map holds the gathered values.
                deviceInfo.collect()
                val map = deviceInfo.toMap()
                GsonHelper.toJson(map)
            }
            "getSign" -> {
                // Non-numeric or missing value becomes 0; for example "12" gives 12 while "abc"
                // gives 0.
                val value = params?.get("value")?.toString()?.toIntOrNull() ?: 0
                // The fallback is the Int 0, which becomes "0" once reward.toString() is called
                // below.
                val reward = params?.get("reward")?.toString() ?: 0
                val extra = params?.get("extra")?.toString() ?: ""
                "{\"sign\":\"${SignHelper.sign(value, reward.toString(), extra, extra.isNotEmpty())}\"}"
            }
            "listUserInfo" -> {
                // Reads the current user twice; with no user both fields become empty strings
                // instead of null.
                GsonHelper.toJson(mapOf("nickname" to (GlobalInstance.currentUser()?.nickName ?: ""), "avatar" to (GlobalInstance.currentUser()?.photoUrl ?: "")))
            }
            "getBlackBox" -> {
                "{\"blackBox\":\"\"}"
            }
            else -> {
                ""
            }
        }
    }

    private fun commonCallback(callback: CallbackFunction?, errCode: Int) {
        if (errCode == 0) {
            callback?.callSuccess()
        } else {
            callback?.callFail()
        }
    }


    private fun startVibrate() {
        val mVibrator =
            DeviceUtils.getVibrator(App.appContext())
        // Timings are delay, on, off, on in milliseconds, and the amplitudes line up with them one
        // by one.
        val pattern = longArrayOf(0, 100, 100, 100)
        val amplitudes = intArrayOf(200, 100, 0, 100)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeat index -1 plays the waveform once.
            val vibe = VibrationEffect.createWaveform(pattern, amplitudes, -1)
            mVibrator?.vibrate(vibe)
        } else {
            // On older versions repeat index 0 loops the pattern from its start until cancel is
            // called, which is why the delayed cancel below is needed.
            mVibrator?.vibrate(pattern, 0)
        }
        // 1.5 秒后停止振动
        delayLaunch(1500) { mVibrator?.cancel() }

    }

    fun clearCache() {
        CacheManager.getInstance().clear()
        // Removes the whole cache directory tree after clearing the CacheManager; the success
        // toast is shown whatever deleteRecursively returns.
        App.appContext().cacheDir?.deleteRecursively()
        Toast.instance.show(
            "清除成功"
        )
        Tracker.hitClick("设置", "清除缓存")
    }

    fun logout(app: AppActivity) {
        // The user is cleared before choosing the next screen, so the screen that opens sees the
        // logged-out state.
        GlobalInstance.clearUser()
        // When login is not required a logout popup opens; otherwise the app goes straight to the
        // login screen.
        if (!GlobalInstance.isLoginRequired()) {
            app.navigateFragment(PopupLogout::class.java.name, {
                PopupLogout()
            })
        } else {
            app.navigateFragment(LoginFragment::class.java.name, {
                LoginFragment()
            })
        }
        Tracker.hitClick("设置", "登出")
    }

}
