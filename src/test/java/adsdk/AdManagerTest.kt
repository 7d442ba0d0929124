/*
 * Each test fetches position configs from ApiManager and loads ads through AdManager into Result
 * callbacks, waiting with TestHost.idleUntil for an outcome. It then drives the shown ads through
 * the latest dialog or a host container. The checks cover listener events, on-screen text, ecpm
 * and the actions the ad server records per position. The servers start once before the class and
 * stop after it, so every test shares them.
 */
package adsdk

import adcallback.AdRewardVideoCallback
import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import callback.AdLoadCallback
import callback.RewardVideoAdListener
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.TestHost
import com.google.gson.Gson
import com.meltezo.adsdkgroup.api.ApiManager
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.model.CAdData
import com.meltezo.adsdkgroup.model.splash.CAdSplashData
import com.meltezo.adsdkgroup.model.video.CAdVideoData
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rewardad.RewardVideoAd

/** Video and display ads through AdManager as the app calls it, with the positions' configs from the ad server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = TestHost.startServers()

        @JvmStatic
        @AfterClass
        fun stop() = TestHost.stopServers()
    }

    /**
     * Holds the last outcome a load reported. ad and fail stay null until a callback runs, which
     * is what the waits below test for.
     */
    private class Result<T> : AdLoadCallback<T> {
        var ad: T? = null
        var fail: String? = null
        override fun onAdLoad(ad: T) {
            this.ad = ad
        }

        override fun onAdFail(msg: String) {
            fail = msg
        }
    }

    private val ads get() = AdManager.getInstance()

    /**
     * Waits only for a config, so a failure reported through onAdFail never meets the condition.
     * The trailing !! throws if ad is still null.
     */
    private fun config(posId: Int) = Result<BaseAdRequestConfig>().also {
        ApiManager.getInstance().getPositionConfig(posId, it)
        TestHost.idleUntil { it.ad != null }
    }.ad!!

    /**
     * Waits for either outcome and returns the Result itself, so failure tests can read fail.
     */
    private fun <T> loaded(load: (Result<T>) -> Unit) = Result<T>().also {
        load(it)
        TestHost.idleUntil { it.ad != null || it.fail != null }
    }

    /**
     * Takes the TextView that is the first child of the first view under the latest dialog's
     * content. It keeps the text up to the first newline, or the whole text when there is none.
     */
    private fun screenText() = ((ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)
        .getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString().substringBefore('\n')

    /**
     * Idling runs the work the dismissal left on the main looper, so the close callbacks have
     * fired before the caller reads its events.
     */
    private fun close() {
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The text of the display ad shown in [parent], its first line. */
    private fun adText(parent: ViewGroup) =
        ((parent.getChildAt(0) as ViewGroup).getChildAt(1) as TextView).text.toString().substringBefore('\n')

    /**
     * Keeps the hits whose pos_id string equals posId, skipping hits without one. It sorts their
     * ad_action values so arrival order doesn't matter; a clicked and closed display ad gives
     * [click, close, request, show].
     */
    private fun hits(posId: Int) = TestHost.backend.data.getAsJsonObject("adServer").getAsJsonArray("hits").map { it.asJsonObject }
        .filter { it.get("pos_id")?.asString == "$posId" }.map { it.get("ad_action").asString }.sorted()

    /** Shows the ad, closes its screen, and gives what it reported, its screen's title among them. */
    private fun showAndClose(activity: Activity, ad: CAdVideoData): List<String> {
        val events = mutableListOf<String>()
        // Set before show, so the onAdShow that show triggers is caught.
        ad.rewardVideoAdListener = object : RewardVideoAdListener {
            override fun onAdShow() { events += "show" }
            override fun onVideoComplete() { events += "complete" }
            override fun onAdSkip() { events += "skip" }
            override fun onAdClose() { events += "close" }
        }
        ad.show(activity)
        // The title lands after "show". Completion or skip, and close, come after it because
        // close() reports them.
        events += screenText()
        close()
        return events
    }

    @Test
    fun rewardVideosOfEachNetworkLoadShowAndCompleteWithTheirEcpm() {
        val host = TestHost.gameHost()
        // Each pair is a reward position and the first line its video screen shows.
        for ((posId, screen) in listOf(101 to "头条 激励视频", 102 to "广点通 激励视频", 103 to "快手 激励视频")) {
            val config = config(posId)
            val ad = loaded<CAdVideoData> { ads.loadRewardVideo(host, config, it) }.ad!!
            assertEquals(listOf("show", screen, "complete", "close"), showAndClose(host, ad))
            // The loaded ad carries the ecpm of the config it was loaded with.
            assertEquals(config.ecpm, ad.ecpm)
        }
        // A default-ad position gets the ad server's own video; closed before its end it is skipped.
        val own = loaded<CAdVideoData> { ads.loadRewardVideo(host, config(107), it) }.ad!!
        assertEquals(listOf("show", "开心游戏 轻松赚钱", "skip", "close"), showAndClose(host, own))
    }

    @Test
    fun rewardVideoAdFromTheGameHostCompletesOrFails() {
        val host = TestHost.gameHost()
        // Starts at 0, so the later 120 can only come from videoComplete.
        var ecpm = 0
        val fails = mutableListOf<String>()
        val callback = object : AdRewardVideoCallback() {
            override fun videoComplete(value: Int) {
                ecpm = value
            }
        }
        // The last argument is the text later found in the latest toast.
        RewardVideoAd.create(host, "game", 0, callback, 30, "看完视频领奖励").apply { setOnFailListener { fails += it } }.show()
        TestHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("看完视频领奖励", (ShadowToast.getLatestToast().view as TextView).text.toString())
        close()
        // videoComplete ran during close() and passed 120.
        assertEquals(120, ecpm)
        // An unknown position is reported through the fail listener, and the message names 999.
        RewardVideoAd.create(host, "game", 999, callback, 30, "").apply { setOnFailListener { fails += it } }.show()
        TestHost.idleUntil { fails.isNotEmpty() }
        assertEquals(listOf("unknown position 999"), fails)
    }

    @Test
    fun cacheStrategyPreloadsAndServesTheCachedAd() {
        // The resumed game host fills the cache; once served, the position's one ad is gone until the next resume.
        val host = TestHost.gameHost()
        val config = config(104)
        val display = config(210)
        // Each poll starts a fresh load and stops once one returns an ad flagged isCache. An ad
        // not yet delivered counts as not cached.
        TestHost.idleUntil { Result<CAdData>().also { ads.loadAd(host, display, it) }.ad?.isCache == true }
        // Once the one cached display ad is served, the next load at that position fails with this
        // message.
        assertEquals("noCache:1068", loaded<CAdData> { ads.loadAd(host, display, it) }.fail)
        var served: CAdVideoData? = null
        // The served ad is kept from inside the poll, since each poll's Result is dropped.
        TestHost.idleUntil { Result<CAdVideoData>().also { ads.loadRewardVideo(host, config, it) }.ad?.also { served = it } != null }
        assertTrue(served!!.isCache)
        assertEquals("noCache:101512", loaded<CAdVideoData> { ads.loadRewardVideo(host, config, it) }.fail)
        // The cached ad shows and completes just as a fresh position 101 video does.
        assertEquals(listOf("show", "头条 激励视频", "complete", "close"), showAndClose(host, served!!))
    }

    @Test
    fun fullScreenVideoLoadsAndShowsAndRequestsFailWithTheirReason() {
        val host = TestHost.gameHost()
        val ad = loaded<CAdVideoData> { ads.loadFullScreenVideo(host, config(105), it) }.ad!!
        assertEquals(listOf("show", "头条 插全屏视频", "complete", "close"), showAndClose(host, ad))
        // Gson builds a config with an adType no loader handles, bypassing ApiManager.
        val unknown = Gson().fromJson("""{"posId": 1, "adType": 4242}""", BaseAdRequestConfig::class.java)
        // The message puts the adType directly against "not found", with no space.
        assertEquals("adType:4242not found in this method", loaded<CAdVideoData> { ads.loadRewardVideo(host, unknown, it) }.fail)
        assertEquals("adType:4242not found in this method", loaded<CAdVideoData> { ads.loadFullScreenVideo(host, unknown, it) }.fail)
        // A null activity comes back through onAdFail rather than as an exception.
        assertEquals("activity is null", loaded<CAdVideoData> { ads.requestRewardVideo(null, config(101), it) }.fail)
    }

    @Test
    fun displayPositionsLoadShowClickAndCloseWithTheirHits() {
        val host = TestHost.gameHost()
        // The container becomes the activity's content, so shown ads join the host's view tree.
        val box = FrameLayout(host).also { host.setContentView(it) }
        for ((posId, text) in listOf(203 to "天天答题 赢现金", 204 to "头条 模板", 205 to "头条 插屏", 206 to "头条 Banner")) {
            loaded<CAdData> { ads.loadAd(host, config(posId), it) }.ad!!.show(box)
            assertEquals(text, adText(box))
            (box.getChildAt(0) as ViewGroup).apply { getChildAt(1).performClick() }.getChildAt(0).performClick()
            // Clicking the ad's second child and then its first child closes it, which empties the
            // container.
            assertEquals(0, box.childCount)
            // Waits until request, show, click and close are all recorded for the position.
            TestHost.idleUntil { hits(posId).size == 4 }
            assertEquals(listOf("click", "close", "request", "show"), hits(posId))
        }
        // Splash positions load through requestSplashAd. The container is cleared by hand after
        // each, since no close is clicked.
        for ((posId, text) in listOf(207 to "广点通 开屏", 208 to "快手 开屏", 209 to "新人红包")) {
            loaded<CAdSplashData> { ads.requestSplashAd(host, config(posId), it) }.ad!!.show(box)
            assertEquals(text, adText(box))
            box.removeAllViews()
        }
        val unknown = Gson().fromJson("""{"posId": 1, "adType": 4242}""", BaseAdRequestConfig::class.java)
        assertEquals("adType:4242not found in this method", loaded<CAdData> { ads.loadAd(host, unknown, it) }.fail)
        assertEquals("adType:4242not found in this method", loaded<CAdSplashData> { ads.requestSplashAd(host, unknown, it) }.fail)
        // Has adType 11 and no posId; requestAd rejects it with the same message form.
        val eleven = Gson().fromJson("""{"adType": 11}""", BaseAdRequestConfig::class.java)
        assertEquals("adType:11not found in this method", loaded<CAdData> { ads.requestAd(host, eleven, it) }.fail)
    }

    @Test
    fun gameHostShowsAndClosesItsStaticAndInsertAds() {
        val host = TestHost.gameHost()
        val box = host.findViewById<FrameLayout>(R.id.fl_static_ad)
        host.showStaticAd(600, 300, "game", 0.25f)
        TestHost.idleUntil { box.childCount == 1 }
        val params = box.layoutParams as FrameLayout.LayoutParams
        // The top margin is 0.25 times the display height, truncated: a 1280-pixel-high screen
        // gives 320.
        assertEquals(listOf(600, 300, (0.25f * host.resources.displayMetrics.heightPixels).toInt()), listOf(params.width, params.height, params.topMargin))
        assertEquals("广点通 模板", adText(box))
        // Closing takes effect at once, with no looper idle before the check.
        host.closeStaticAd()
        assertEquals(0, box.childCount)
        host.showInsertAd(true)
        TestHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val insert = ShadowDialog.getLatestDialog()
        assertEquals("广点通 插屏", adText(insert.findViewById(android.R.id.content)))
        (insert.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        // Runs the main looper's queued work after the click, before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(insert.isShowing)
        // No click was made, so exactly request, show and close are recorded for the insert
        // position.
        TestHost.idleUntil { hits(202) == listOf("close", "request", "show") }
    }
}
