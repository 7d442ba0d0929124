/*
 * Runs the app's start the way Android does: the launcher intent opens SplashActivity, then the
 * agreement, guest sign-in or WeChat login, and finally the game host. It also checks the App's
 * global hooks, against the backend started once for the class. freshInstall empties MMKV and the
 * signed-in user before every test, so each launch shows the agreement. launch builds the splash
 * and idles once, and started waits for the next activity an activity starts and returns its class
 * name. Several tests change backend config or system properties and restore them in finally,
 * because both last beyond a single test.
 */
package com.galtavex.cqqcd.business.splash

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.galtavex.cqqcd.TestHost
import com.galtavex.cqqcd.application.App
import com.galtavex.cqqcd.business.market.MarketActivity
import com.galtavex.cqqcd.business.market.MarketAgreement
import com.galtavex.cqqcd.entity.User
import com.galtavex.cqqcd.global.GlobalInstance
import com.mivono.data_core.exceptions.ClientException
import com.mivono.data_core.exceptions.ServerException
import com.mivono.data_core.share.CoreMMKV
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import network.ApiClient
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.ApiRepository

/** The app's start as Android runs it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() = TestHost.startServers()

        @JvmStatic
        @AfterClass
        fun stopServers() = TestHost.stopServers()
    }

    /**
     * These are getters, so every read sees the current servers and the application Robolectric
     * created for the running test.
     */
    private val backend get() = TestHost.backend

    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun freshInstall() {
        // Without this, a user saved by an earlier test would make the launch skip the agreement,
        // and the casts to MarketAgreement would fail.
        CoreMMKV.mmkv.clearAll()
        GlobalInstance.clearUser()
    }

    private fun idleUntil(done: () -> Boolean) = TestHost.idleUntil(done)

    /** Starts the manifest's launcher activity. */
    private fun launch(): SplashActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Waits for the activity that [from] starts next and names its class. */
    private fun started(from: Activity): String {
        // peekNextStartedActivity leaves the intent queued, and nextStartedActivity then removes
        // it. Each call to started therefore uses up one started activity.
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity.component!!.className
    }

    @Test
    fun appSetsRefreshDefaultsAndFollowsForeground() {
        // A plain Activity drives App's lifecycle tracking. activeState is 1 after setup, 0 with
        // inBackground set after stop, and back to 1 after start.
        assertSame(app, App.appContext())
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        // The layout is created after App has run, so its default header and footer are the ones
        // App set.
        val layout = SmartRefreshLayout(controller.get())
        controller.get().setContentView(layout)
        assertTrue(layout.refreshHeader is MaterialHeader)
        assertTrue(layout.refreshFooter is BallPulseFooter)
        assertEquals(1, app.activeState)
        controller.stop()
        assertEquals(0, app.activeState)
        assertTrue(App.inBackground)
        controller.start()
        assertEquals(1, app.activeState)
        assertFalse(App.inBackground)
    }

    @Test
    fun agreeEntersTheGameAsGuestAndSecondLaunchSkipsTheAgreement() {
        val splash = launch()
        assertTrue(App.splashShown)
        (splash.currentFragment as MarketAgreement).binding.tvAgreeAgreement.performClick()
        assertEquals(AppActivity::class.java.name, started(splash))
        val guest = GlobalInstance.getUser()!!
        assertTrue(GlobalInstance.isGuest())
        // A guest's invite code is its userId as text.
        assertEquals(guest.userId.toString(), GlobalInstance.instance.getInviteCode())

        // The app starts again: the saved user is loaded, and the agreement is not shown.
        GlobalInstance.observer.onStateChanged(app, Lifecycle.Event.ON_CREATE)
        assertEquals(guest, GlobalInstance.currentUser())
        val again = launch()
        assertNull(again.currentFragment)
        assertEquals(AppActivity::class.java.name, started(again))
    }

    @Test
    fun rejectOpensTheMarketShellAndAsksAgainNextTime() {
        val splash = launch()
        (splash.currentFragment as MarketAgreement).binding.tvRejectAgreement.performClick()
        assertEquals(MarketActivity::class.java.name, started(splash))
        assertNull(GlobalInstance.getUser())
        // Rejecting stores no user, so the next launch asks again.
        assertTrue(launch().currentFragment is MarketAgreement)
    }

    @Test
    fun guestSignInFailureIsShownAndStaysOnTheSplash() {
        // Nothing listens on port 1, so guest sign-in fails. A toast appears, no activity starts
        // and no user is saved. The finally block restores the real URL.
        System.setProperty("cqqcd.apiBaseUrl", "http://localhost:1/")
        try {
            val splash = launch()
            (splash.currentFragment as MarketAgreement).binding.tvAgreeAgreement.performClick()
            idleUntil { ShadowToast.getLatestToast() != null }
            assertNull(shadowOf(splash).nextStartedActivity)
            assertNull(GlobalInstance.getUser())
        } finally {
            System.setProperty("cqqcd.apiBaseUrl", backend.url())
        }
    }

    @Test
    fun requiredLoginSignsInWithWeChat() {
        val config = backend.data.getAsJsonObject("commonConfig")
        // loginRequired in the shared commonConfig sends agree to LoginFragment, and WeChat login
        // there signs in user 10001 as a non-guest.
        config.addProperty("loginRequired", true)
        try {
            val splash = launch()
            (splash.currentFragment as MarketAgreement).binding.tvAgreeAgreement.performClick()
            idleUntil { splash.currentFragment is LoginFragment }
            (splash.currentFragment as LoginFragment).binding.tvWechatLogin.performClick()
            assertEquals(AppActivity::class.java.name, started(splash))
            val user = GlobalInstance.getUser()!!
            assertEquals(10001L, user.userId)
            assertEquals("小龙", user.nickName)
            assertFalse(GlobalInstance.isGuest())
        } finally {
            config.addProperty("loginRequired", false)
        }
    }

    @Test
    fun tokenExpiryClearsTheUserAndShowsLogin() {
        val game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        GlobalInstance.setUser(User("unknown-token", 1, null, null, true))
        // The backend does not know this token, so userInfo fails with 401 and the failure goes to
        // the host's handleFailure. If the call succeeds, error fails the test.
        ApiRepository(ApiClient.Holder.apiService()).userInfo().fold(game::handleFailure) { error("no 401") }
        idleUntil { game.currentFragment is LoginFragment }
        assertNull(GlobalInstance.getUser())
        assertFalse(GlobalInstance.isLoggedIn())
    }

    @Test
    fun theFirstConfigRequestOfTheStartReachesTheBackend() {
        // Passes as soon as the backend has recorded the start's config request, and times out
        // after ten seconds otherwise.
        idleUntil { "GET /config/common" in backend.requests }
    }

    @Test
    fun twoExpiriesThenOneSignInLeaveTheGameWithoutLogin() {
        val game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // Two expiries arrive, one called directly and one as a 401 ClientException. A single
        // WeChat sign-in then leaves no fragment, which shows the two expiries did not stack two
        // login pages.
        game.handleTokenExpired()
        game.handleFailure(ClientException(401, "expired"))
        shadowOf(Looper.getMainLooper()).idle()
        (game.currentFragment as LoginFragment).binding.tvWechatLogin.performClick()
        idleUntil { game.currentFragment == null }
        assertTrue(GlobalInstance.isLoggedIn())
    }

    @Test
    fun backOnTheSplashLoginLeavesTheApp() {
        backend.data.getAsJsonObject("commonConfig").addProperty("loginRequired", true)
        try {
            val splash = launch()
            (splash.currentFragment as MarketAgreement).binding.tvAgreeAgreement.performClick()
            idleUntil { splash.currentFragment is LoginFragment }
            // Back on the splash's login page finishes the splash.
            splash.onBackPressed()
            assertTrue(splash.isFinishing)
        } finally {
            backend.data.getAsJsonObject("commonConfig").addProperty("loginRequired", false)
        }
    }

    @Test
    fun otherFailuresReachTheUserAsAToast() {
        val game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        GlobalInstance.setUser(User("token-10001", 10001, null, null, false))
        // A non-401 ServerException is shown as a toast with its message, keeps the user signed in
        // and pushes no fragment.
        game.handleFailure(ServerException(500, "服务器开小差了"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("服务器开小差了", (ShadowToast.getLatestToast().view as TextView).text.toString())
        assertTrue(GlobalInstance.isLoggedIn())
        assertNull(game.currentFragment)
    }

    @Test
    fun callbackFunctionHandsItsJsonToTheGame() {
        // callSuccess sends nativeCallback with the function's name and a status success JSON.
        // scripts records every script sent to the game, so last() is this call.
        NativeCallCocosBridge.CallbackFunction("gameVoiceToggle").callSuccess()
        assertEquals("nativeCallback(\"gameVoiceToggle\", {\"status\":\"success\"})",
            Cocos2dxJavascriptJavaBridge.scripts.last())
    }
}
