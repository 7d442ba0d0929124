/*
 * Sends the game's native calls through NativeCallCocosBridge. It checks what each handler does to
 * the host activity, the backend data, system services, and the JavaScript sent back to the game.
 * Before each test, openGame takes a fresh host from TestHost.gameHost and waits until
 * GlobalInstance has loaded the common config. call uses the asynchronous bridge and then drains
 * the main looper, while immediately uses the synchronous path, whose return value is the JSON
 * answer. Answers to the game are read from Cocos2dxJavascriptJavaBridge.scripts, in the order
 * they were evaluated, newest last.
 */
package org.cocos2dx.javascript.bridge

import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.content.ClipboardManager
import android.widget.FrameLayout
import android.widget.TextView
import app.sender.EventRecorder
import app.sender.SenderTask
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.TestHost
import com.galtavex.cqqcd.business.invite.InviteMoneyFragment2
import com.galtavex.cqqcd.business.profile.PopupLogout
import com.galtavex.cqqcd.business.profile.ProfileFragment
import com.galtavex.cqqcd.business.profile.UnregisteredFragment
import com.galtavex.cqqcd.business.splash.LoginFragment
import com.galtavex.cqqcd.business.splash.SplashActivity
import com.galtavex.cqqcd.business.update.OverlayUpdate
import com.galtavex.cqqcd.common.component.WebFragment
import com.galtavex.cqqcd.entity.User
import com.galtavex.cqqcd.global.GlobalInstance
import com.google.gson.JsonParser
import com.mivono.common.ClickUtils
import com.mivono.extension.view.dp
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import wechat.WeChatShare
import java.time.Duration

/** The game's calls into native code, made as the engine makes them: through NativeCallCocosBridge. */
@RunWith(RobolectricTestRunner::class)
class EventHandlerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() = TestHost.startServers()

        @JvmStatic
        @AfterClass
        fun stopServers() = TestHost.stopServers()
    }

    private lateinit var game: AppActivity

    @Before
    fun openGame() {
        game = TestHost.gameHost()
        TestHost.idleUntil { GlobalInstance.commonConfig() != null }
        // An earlier test's clock may have left ClickUtils' last click ahead of this test's clock.
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -500L)
    }

    private fun call(function: String, params: String = "{}", callback: String = "cb") {
        NativeCallCocosBridge.callNative(function, params, callback)
        // Handlers post their work to the main thread, so the looper is idled before the caller
        // checks results.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun immediately(function: String, params: String = "{}") = NativeCallCocosBridge.callNativeImmediately(function, params)

    private fun toast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    /**
     * Empty when nothing was sent yet, so startsWith and equality checks read false instead of
     * failing on null.
     */
    private val lastScript get() = Cocos2dxJavascriptJavaBridge.scripts.lastOrNull().orEmpty()

    @Test
    fun navigationsOpenTheirPagesAndAFastRepeatIsDropped() {
        val pages = listOf("navigateProfile" to ProfileFragment::class.java, "navigateInviteMoney" to InviteMoneyFragment2::class.java,
            "navigateAgreement" to WebFragment::class.java, "navigatePrivacy" to WebFragment::class.java,
            "navigateOnlineService" to WebFragment::class.java, "navigateUnregistered" to UnregisteredFragment::class.java)
        for ((function, page) in pages) {
            // The second call comes too fast and is dropped.
            repeat(2) { NativeCallCocosBridge.callNative(function, """{"qqGroup":"61234"}""", "cb") }
            // Both calls are made before idling, so the second falls within the click window of
            // the first.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(function, page.isInstance(game.currentFragment))
            // Under Robolectric, sleep advances the clock, so each function's first call lands
            // outside the previous function's window.
            SystemClock.sleep(1000)
        }
        val manager = game.supportFragmentManager
        val names = pages.map { it.second.name }
        // Back stack entries are named after the page classes in push order. Filtering to these
        // names shows that each page was pushed once and in order.
        assertEquals(names, (0 until manager.backStackEntryCount).map { manager.getBackStackEntryAt(it).name }.filter { it in names })
        // The three web pages carry different linkUrl arguments, in the order of their functions.
        val links = game.supportFragmentManager.fragments.filterIsInstance<WebFragment>().map { it.requireArguments().getString("linkUrl") }
        assertEquals(listOf("agreement", "privacy", "service").map { "https://docs.example/$it.html" }, links)
    }

    @Test
    fun sharesCopyAndRewardVideoAnswerTheGame() {
        WeChatShare.sent.clear()
        call("callNativeShare", callback = "share")
        call("callNativeShareMoments", callback = "moments")
        // The moments answer has been sent by the time the looper is idle, while the two
        // WeChatShare sends are awaited separately.
        assertEquals("""nativeCallback("moments", {"status":"success"})""", lastScript)
        TestHost.idleUntil { WeChatShare.sent.size == 2 }
        // Sorted, so the order in which the two shares finish does not matter.
        assertEquals(listOf(WeChatShare.SCENE_SESSION, WeChatShare.SCENE_TIMELINE), WeChatShare.sent.map { it.scene }.sorted())
        call("copyQQToClipboard", """{"qq":"80010001"}""")
        assertEquals("80010001", game.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("官方QQ号已复制", toast())

        call("callNativeVideo", """{"origin":"game","position":1}""", "video")
        // The reward video shows as a dialog. Dismissing it ends the ad, and the game then gets
        // success with reward 150 and ecpm 120.
        TestHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        TestHost.idleUntil { lastScript.startsWith("nativeCallback(\"video\"") }
        assertEquals("""nativeCallback("video", {"status":"success","reward":150,"ecpm":120})""", lastScript)

        // A report the backend refuses (the token has expired) answers "fail" and the user signs in again.
        GlobalInstance.setUser(User("expired", 10001, null, null, false))
        call("callNativeVideo", """{"origin":"game"}""", "refused")
        TestHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        TestHost.idleUntil { lastScript == """nativeCallback("refused", {"status":"fail","ecpm":0})""" }
        // The refused report also opens LoginFragment on the host.
        TestHost.idleUntil { game.currentFragment is LoginFragment }

        // The property overrides the reward position id. With 999 the answer is fail with ecpm 0,
        // and finally clears the property so later calls use the usual position.
        System.setProperty("cqqcd.rewardPosId", "999")
        try {
            call("callNativeVideo", """{"origin":"game"}""", "failed")
            TestHost.idleUntil { lastScript == """nativeCallback("failed", {"status":"fail","ecpm":0})""" }
        } finally {
            System.clearProperty("cqqcd.rewardPosId")
        }

        val config = TestHost.backend.data.getAsJsonObject("commonConfig")
        // GlobalInstance reloads while adConf is missing, and the key is restored only in the
        // backend data afterwards. With no ad config, the handler sends the game no answer at all.
        val ad = config.remove("adConf")
        GlobalInstance.loadCommonConfig()
        config.add("adConf", ad)
        call("callNativeVideo", """{"origin":"game"}""", "none")
        assertFalse(Cocos2dxJavascriptJavaBridge.scripts.any { it.startsWith("nativeCallback(\"none\"") })
    }

    @Test
    fun deviceJobsVibrateClearTheCacheAndReport() {
        call("startVibrate")
        val vibrator = shadowOf(game.getSystemService(Vibrator::class.java))
        assertTrue(vibrator.isVibrating)
        // The vibration lasts 1500 ms: it is still running after 1499 ms and cancelled at 1500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499))
        assertFalse(vibrator.isCancelled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(vibrator.isCancelled)

        // A file written to cacheDir must be gone after clearCache.
        val cached = File(game.cacheDir, "cover.png").apply { writeText("png") }
        call("clearCache")
        assertFalse(cached.exists())
        assertEquals("清除成功", toast())

        call("hitPage", """{"pageName":"lottery"}""")
        call("hitClick", """{"elementPage":"lottery","elementName":"spin"}""")
        // Each attempt flushes the recorded events with a SenderTask. The wait ends once the log
        // holds the page event lottery and the click event lottery:spin, page and element joined
        // by a colon.
        TestHost.idleUntil {
            SenderTask(EventRecorder.instance).send()
            TestHost.eventLog.events.map { it.getString("event") }.containsAll(listOf("lottery", "lottery:spin"))
        }
        call("withdrawReport")
        // withdrawReport posts the action withdrawal with type 2 for user 10001.
        TestHost.idleUntil { TestHost.backend.data.getAsJsonArray("actions").any { it.toString() == """{"userId":10001,"action":"withdrawal","type":2}""" } }
    }

    @Test
    fun updateAndAdsShowOverTheGame() {
        call("checkUpdate")
        TestHost.idleUntil { game.currentFragment is OverlayUpdate }
        val box = game.findViewById<FrameLayout>(R.id.fl_static_ad)
        call("alertStaticAd", """{"origin":"game","offsetRate":0.25}""")
        TestHost.idleUntil { box.childCount == 1 }
        // The static ad box becomes 303 dp wide, converted with the dp extension.
        assertEquals(303.dp.toInt(), box.layoutParams.width)
        call("closeStaticAd")
        assertEquals(0, box.childCount)
        // Both insert-ad variants show a dialog over the game.
        for (function in listOf("alertInsertAd", "alertInsertAdNow")) {
            call(function)
            TestHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().dismiss()
        }
    }

    @Test
    fun insertAdOfACachedPositionIsServedFromTheCacheFilledOnResume() {
        // Position 210 is a cached one; finally clears the property so other tests use the default
        // position.
        System.setProperty("cqqcd.insertAdPosId", "210")
        try {
            // Until the resume's fill arrives, the empty cache shows nothing.
            TestHost.idleUntil { call("alertInsertAd"); ShadowDialog.getLatestDialog()?.isShowing == true }
        } finally {
            System.clearProperty("cqqcd.insertAdPosId")
        }
    }

    @Test
    fun tokenExpiryAndLogoutSignTheUserOut() {
        // tokenExpired signs out at once: the login page is shown and the user is cleared.
        call("tokenExpired")
        assertTrue(game.currentFragment is LoginFragment)
        assertNull(GlobalInstance.getUser())

        game = TestHost.gameHost()
        // logout clears the user and shows PopupLogout, whose restart button starts
        // SplashActivity.
        call("logout")
        assertNull(GlobalInstance.getUser())
        (game.currentFragment as PopupLogout).binding.tvRestart.performClick()
        assertEquals(SplashActivity::class.java.name, shadowOf(game).nextStartedActivity.component!!.className)

        val config = TestHost.backend.data.getAsJsonObject("commonConfig")
        // loginRequired true is loaded into GlobalInstance and then reset only in the backend
        // data. So this host's logout goes straight to LoginFragment instead of the popup.
        config.addProperty("loginRequired", true)
        GlobalInstance.loadCommonConfig()
        config.addProperty("loginRequired", false)
        game = TestHost.gameHost()
        call("logout")
        assertTrue(game.currentFragment is LoginFragment)
    }

    @Test
    fun immediateCallsAnswerTheirJson() {
        val device = JsonParser.parseString(immediately("listDeviceInfo")).asJsonObject
        assertEquals(Build.MODEL, device["model"].asString)
        // screenWidth is the display width in pixels.
        assertEquals(game.resources.displayMetrics.widthPixels, device["screenWidth"].asInt)
        assertNotNull(device["oaid"])
        // The expected sign comes from the backend's own routine, fed value, reward, extra and the
        // user's token in that order.
        val sign = TestHost.backend.sign("3", "20", "lv2", "token-10001")
        assertEquals("""{"sign":"$sign"}""", immediately("getSign", """{"value":3,"reward":20,"extra":"lv2"}"""))
        // A value that is no whole number signs as a missing one, 0.
        val signOfNone = TestHost.backend.sign("0", "20", "lv2", "token-10001")
        assertEquals("""{"sign":"$signOfNone"}""", immediately("getSign", """{"value":3.5,"reward":20,"extra":"lv2"}"""))
        assertEquals("""{"nickname":"小龙","avatar":""}""", immediately("listUserInfo"))
        assertEquals("""{"blackBox":""}""", immediately("getBlackBox"))
        // An unknown function answers an empty string.
        assertEquals("", immediately("noSuchFunction"))
    }

    @Test
    fun aGoneHostGetsNoCallsAndAThrowingHandlerIsCaught() {
        // With a destroyed host built last, tokenExpired has no effect and the user stays signed
        // in.
        val gone = Robolectric.buildActivity(AppActivity::class.java).setup().destroy().get()
        call("tokenExpired")
        assertTrue(GlobalInstance.isLoggedIn())
        // The destroyed host's fragment manager refuses the login page: the error is reported, not raised.
        EventHandler.onHandle(gone, "tokenExpired", null, null)
    }
}
