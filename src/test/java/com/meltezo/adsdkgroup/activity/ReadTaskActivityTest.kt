/*
 * Exercises ReadTaskActivity in two roles. First, it is the page a TaskWallActivity row opens,
 * reporting reward or failure through the ReadTaskCallback stored in AdPrefs. Second, it is the
 * page behind a reward ad that AdManager shows. open taps a wall row and swaps the stored callback
 * for a wrapper that forwards to the wall's callback and logs each call. It then builds the
 * activity from the Intent the wall started. Time passes only through the main looper's idleFor,
 * so read timers fire exactly when the test advances the clock. The readTasks and grants arrays
 * under adServer are shared by all steps.
 */
package com.meltezo.adsdkgroup.activity

import adsdk.AdManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import callback.AdLoadCallback
import callback.ReadTaskCallback
import callback.RewardVideoAdListener
import com.galtavex.cqqcd.TestHost
import com.meltezo.adsdkgroup.R
import com.meltezo.adsdkgroup.api.ApiManager
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.model.video.CAdVideoData
import common.AdPrefs
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The read task page reached from the task wall and from the own reward ad, against the ad server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReadTaskActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = TestHost.startServers()

        @JvmStatic
        @AfterClass
        fun stop() = TestHost.stopServers()
    }

    /**
     * Advances the main looper's clock and runs every task due within the given seconds.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Each grant the ad server recorded, as JSON text, for comparison with string literals.
     */
    private fun grants() = TestHost.backend.data.getAsJsonObject("adServer").getAsJsonArray("grants").map { it.toString() }

    /**
     * nextStartedActivity removes the Intent from the opener's queue, so each call consumes one
     * started activity.
     */
    private fun start(opener: Activity) =
        Robolectric.buildActivity(ReadTaskActivity::class.java, shadowOf(opener).nextStartedActivity).setup()

    /** Taps the wall's row, opens its page and records what the page tells the wall. */
    private fun open(wall: Activity, row: Int, calls: MutableList<String>): ActivityController<ReadTaskActivity> {
        wall.findViewById<LinearLayout>(R.id.ll_tasks).getChildAt(row).performClick()
        // The wall stores its callback under this key when the row is tapped. So it is read after
        // the click and replaced before the page is built.
        val wallCall = AdPrefs.getInstance().get("readTaskCall") as ReadTaskCallback
        AdPrefs.getInstance().put("readTaskCall", object : ReadTaskCallback {
            // Forwarding first keeps the wall's own handling, such as dropping a rewarded row, in
            // place.
            override fun onReward(gold: Int) = wallCall.onReward(gold).also { calls += "reward $gold" }
            override fun onFail() = wallCall.onFail().also { calls += "fail" }
        })
        return start(wall)
    }

    @Test
    fun taskWallListsThePositionsTasksAndReadingThemGrantsTheirRewardOnce() {
        val intent = Intent(AdManager.getInstance().context, TaskWallActivity::class.java).putExtra("posId", 201)
        val wall = Robolectric.buildActivity(TaskWallActivity::class.java, intent).setup().get()
        val rows = wall.findViewById<LinearLayout>(R.id.ll_tasks)
        // Position 201 yields two tasks. Rows are added after the ad server answers, hence the
        // wait.
        TestHost.idleUntil { rows.childCount == 2 }
        assertEquals("阅读今日热文", rows.getChildAt(0).findViewById<TextView>(R.id.tv_task_title).text)
        assertEquals("+80金币", rows.getChildAt(1).findViewById<TextView>(R.id.tv_task_reward).text)
        val calls = mutableListOf<String>()

        // Left before the read time (back twice: a reminder, then out), the task fails.
        val first = open(wall, 0, calls)
        var page = first.get()
        assertEquals("https://news.cqqcd.example/read/1", shadowOf(page.webView).lastLoadedUrl)
        // The opening toast gives the read time and reward that the later steps rely on: 15
        // seconds and 50 gold for the first task.
        assertEquals("在页面认真阅读15秒，即可获得50金币奖励", ShadowToast.getTextOfLatestToast())
        // The first back only shows a reminder toast and keeps the page; the second back finishes
        // it.
        page.onBackPressed()
        assertEquals("继续阅读就可以获得50金币", ShadowToast.getTextOfLatestToast())
        page.onBackPressed()
        assertTrue(page.isFinishing)
        // The list is checked only after destroy, so the failure may be reported at finish or at
        // destroy.
        first.pause().stop().destroy()
        assertEquals(listOf("fail"), calls)

        // Read for 15 s while the ad server refuses the reward: left, the page tells the wall the task failed.
        val readTask = TestHost.backend.data.getAsJsonObject("adServer").getAsJsonArray("readTasks")[0].asJsonObject
        // A done task is refused by the ad server. The flag is removed again before the next step
        // opens the task.
        readTask.addProperty("done", true)
        val refused = open(wall, 0, calls)
        idleFor(15)
        // Waits for the page's taskDone to be false after the refused grant; destroying the page
        // then adds the second fail.
        TestHost.idleUntil { !refused.get().taskDone }
        readTask.remove("done")
        refused.pause().stop().destroy()
        assertEquals(listOf("fail", "fail"), calls)

        // Read for 15 s: the ad server grants the reward and the wall drops the task.
        open(wall, 0, calls)
        idleFor(15)
        TestHost.idleUntil { rows.childCount == 1 }
        // The page passes 0 to onReward, while the server's grant records gold 50.
        assertEquals(listOf("fail", "fail", "reward 0"), calls)
        assertEquals(listOf("""{"adId":"rt-1","gold":50}"""), grants())

        // An outside page (openType 2): one jump after the first 3 s, then its 10 s read.
        page = open(wall, 0, calls).get()
        // The first task was dropped, so row 0 now opens the second task, which has openType 2.
        // After 3 s a navigation to another URL is fed to the WebViewClient as the one jump, and
        // 10 s more complete its read.
        idleFor(3)
        shadowOf(page.webView).webViewClient.shouldOverrideUrlLoading(page.webView, "https://news.cqqcd.example/read/2/more")
        idleFor(10)
        TestHost.idleUntil { rows.childCount == 0 }
        // Index 1 holds the second task's grant, after the first task's grant in the shared array.
        assertEquals("""{"adId":"rt-2","gold":80}""", grants()[1])

        wall.findViewById<View>(R.id.tv_back).performClick()
        assertTrue(wall.isFinishing)
    }

    @Test
    fun ownRewardAdReadsInRewardModeAndClosesOrSkips() {
        val host = TestHost.gameHost()
        var config: BaseAdRequestConfig? = null
        // loadRewardVideo needs position 108's config, so it is fetched from the ad server first.
        ApiManager.getInstance().getPositionConfig(108, object : AdLoadCallback<BaseAdRequestConfig> {
            override fun onAdLoad(ad: BaseAdRequestConfig) { config = ad }
            override fun onAdFail(msg: String) {}
        })
        TestHost.idleUntil { config != null }
        val events = mutableListOf<String>()
        // Loads a reward ad, attaches a listener that logs its events, shows the ad over the host,
        // and builds the ReadTaskActivity that the host was asked to start.
        fun show(): ActivityController<ReadTaskActivity> {
            AdManager.getInstance().loadRewardVideo(host, config!!, object : AdLoadCallback<CAdVideoData> {
                override fun onAdLoad(ad: CAdVideoData) {
                    ad.rewardVideoAdListener = object : RewardVideoAdListener {
                        override fun onAdShow() { events += "show" }
                        override fun onVideoComplete() { events += "complete" }
                        override fun onAdSkip() { events += "skip" }
                        override fun onAdClose() { events += "close" }
                    }
                    ad.show(host)
                }
                override fun onAdFail(msg: String) {}
            })
            return start(host)
        }

        // Closed early, the two-button dialog asks; leaving skips the ad.
        val first = show()
        var page = first.get()
        // Tapping close before the countdown ends opens a two-button dialog instead of closing.
        page.findViewById<View>(R.id.tv_close).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("现在退出不能获得奖励哦", dialog.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        // The left button leaves: the page finishes and the listener gets skip, with no complete.
        dialog.findViewById<View>(R.id.tv_dialog_left).performClick()
        assertTrue(page.isFinishing)
        assertEquals(listOf("show", "skip"), events)
        first.pause().stop().destroy()

        // After the close countdown the video is complete, and closing closes it.
        page = show().get()
        // After 33 seconds the countdown has run out, so the events show complete and then, on the
        // tap, close.
        idleFor(33)
        page.findViewById<View>(R.id.tv_close).performClick()
        assertTrue(page.isFinishing)
        assertEquals(listOf("show", "skip", "show", "complete", "close"), events)

        // A page opened with no task closes at once.
        val empty = Robolectric.buildActivity(ReadTaskActivity::class.java, Intent(host, ReadTaskActivity::class.java)).setup().get()
        assertTrue(empty.isFinishing)
    }
}
