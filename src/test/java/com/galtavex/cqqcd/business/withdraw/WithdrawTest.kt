/*
 * Opens the withdraw page and its record list on the host activity. It checks the balance text,
 * the back navigation through each page, and the record rows built from the withdrawRecords array
 * in TestHost.backend. The servers live for the whole class and later tests read the same data. So
 * a test that changes that array first deep-copies it and restores it in finally. rows reads the
 * RecyclerView's attached child views, so it sees only rows that have been laid out. pull feeds a
 * drag gesture to the refresh layout to trigger a reload.
 */
package com.galtavex.cqqcd.business.withdraw

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.TestHost
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.cocos2dx.javascript.AppActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The withdraw page and its records, opened over the game host against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun start() = TestHost.startServers()

        @JvmStatic
        @AfterClass
        fun stop() = TestHost.stopServers()
    }

    private fun openRecords(host: AppActivity): WithdrawRecordFragment {
        // startFragment only queues the transaction; idling the main looper lets it run before
        // currentFragment is read.
        host.startFragment(WithdrawRecordFragment::class.java.name) { WithdrawRecordFragment() }
        shadowOf(Looper.getMainLooper()).idle()
        return host.currentFragment as WithdrawRecordFragment
    }

    /** Each shown row as "amount time". */
    private fun rows(page: WithdrawRecordFragment): List<String> {
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_withdraw_record)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            "${it.findViewById<TextView>(R.id.tv_teck_rate).text} ${it.findViewById<TextView>(R.id.tv_time).text}"
        }
    }

    private fun records(): JsonArray = TestHost.backend.data.getAsJsonArray("withdrawRecords")

    @Test
    fun withdrawPageShowsBalanceOpensRecordsAndBackClosesEachPage() {
        val host = TestHost.gameHost()
        host.startFragment(WithdrawFragment::class.java.name) { WithdrawFragment() }
        val balance = { host.findViewById<TextView>(R.id.tv_balance)?.text?.toString() }
        // Waits on the text instead of asserting at once, because the balance arrives from the
        // backend after the page opens. The safe calls cover the time before the page's view
        // exists, when findViewById returns null.
        TestHost.idleUntil { balance() == "余额：36.5元" }

        host.findViewById<TextView>(R.id.tv_withdraw_record).performClick()
        TestHost.idleUntil { host.currentFragment is WithdrawRecordFragment }
        // The record page's own back icon pops it and returns to WithdrawFragment; the system back
        // then pops that page too, leaving no fragment.
        host.currentFragment!!.requireView().findViewById<android.view.View>(R.id.iv_back).performClick()
        TestHost.idleUntil { host.currentFragment is WithdrawFragment }
        host.onBackPressed()
        TestHost.idleUntil { host.currentFragment == null }
    }

    @Test
    fun recordsShowAmountsAndTimesAndPullToRefreshReplacesThem() {
        val saved = records().deepCopy()
        try {
            val page = openRecords(TestHost.gameHost())
            TestHost.idleUntil { rows(page).size == 2 }
            // The rows appear in the order asserted, with the later time first, and each amount
            // carries the 元 suffix.
            assertEquals(listOf("+12.5元 2024-05-02 09:30", "+0.3元 2024-05-01 20:15"), rows(page))

            records().remove(1)
            // An amount of 800 must show as +8元, so stored amounts are hundredths shown without
            // trailing zeros. Removing index 1 and replacing index 0 leaves one record, so a
            // single row after the pull shows that the refresh replaces the list rather than
            // appending to it.
            records().set(0, JsonParser.parseString("""{"userId":10001,"amount":800,"createTime":"2024-05-03 08:00"}"""))
            pull(page.requireView().findViewById(R.id.smart_refresh_layout))
            TestHost.idleUntil { rows(page) == listOf("+8元 2024-05-03 08:00") }
        } finally {
            // Clears and refills the array in place, since the backend keeps serving this very
            // JsonArray object.
            records().apply { while (size() > 0) remove(0) }.addAll(saved)
        }
    }

    @Test
    fun userWithoutRecordsSeesAnEmptyList() {
        val saved = records().deepCopy()
        records().apply { while (size() > 0) remove(0) }
        try {
            val page = openRecords(TestHost.gameHost())
            // Waits on the ViewModel's LiveData instead of on rows, because an empty result never
            // adds a row to wait for.
            TestHost.idleUntil { page.getViewModel().getWithdrawRecords().value != null }
            assertTrue(rows(page).isEmpty())
        } finally {
            // The array was emptied before try, so adding the copy back restores it.
            records().addAll(saved)
        }
    }

    /** A finger drags the list down and lets go. */
    private fun pull(view: android.view.View) {
        // All events share one downTime, as the events of a single gesture must.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100f, y, 0))
            // Each event advances the clock by 16 ms, so the refresh layout sees the drag unfold
            // over time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        touch(MotionEvent.ACTION_DOWN, 100f)
        // Thirty moves of 40 px take the finger from y 100 to 1300, where the up event lifts it.
        // The test relies on 1200 px being past the distance that starts a refresh.
        for (step in 1..30) touch(MotionEvent.ACTION_MOVE, 100f + step * 40)
        touch(MotionEvent.ACTION_UP, 1300f)
        // Two more seconds of main-looper time let the refresh start and settle before the caller
        // waits for new rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
