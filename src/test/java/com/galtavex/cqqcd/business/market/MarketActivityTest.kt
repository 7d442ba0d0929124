/*
 * Tests the market shell, which is the screen a visitor reaches after rejecting the agreement on
 * the splash. Kotlin runs property initializers and init blocks in declaration order, so MMKV is
 * cleared before the activity property calls openShell. openShell launches the splash from the
 * launcher intent, taps reject, and builds MarketActivity from the intent the splash started. The
 * tests then tap tabs, push fragments, press back and open the about page's document links. This
 * class starts no servers.
 */
package com.galtavex.cqqcd.business.market

import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.business.splash.SplashActivity
import com.galtavex.cqqcd.common.component.WebFragment
import com.mivono.data_core.share.CoreMMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MarketActivityTest {
    /**
     * This must stay above the activity property. Otherwise openShell would run against whatever
     * an earlier test left in storage, and the cast to MarketAgreement requires the agreement to
     * show.
     */
    init {
        CoreMMKV.mmkv.clearAll()
    }

    private val activity = openShell()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The market shell as a visitor reaches it: the launcher shows the agreement, and it is rejected. */
    private fun openShell(): MarketActivity {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        idle()
        (splash.currentFragment as MarketAgreement).binding.tvRejectAgreement.performClick()
        idle()
        // nextStartedActivity removes the intent the splash queued after rejection. The shell is
        // built from that intent, as Android would start it.
        return Robolectric.buildActivity(MarketActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    /** Lets ClickUtils' fast-click window pass. */
    private fun later() = SystemClock.sleep(1000)

    private fun tap(id: Int) {
        activity.findViewById<android.view.View>(id).performClick()
        idle()
    }

    /**
     * ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which defaults to the
     * position. The page must already be created, otherwise !! throws.
     */
    private fun pageTitle(position: Int): CharSequence =
        activity.supportFragmentManager.findFragmentByTag("f$position")!!.requireView()
            .findViewById<TextView>(R.id.tv_title).text

    @Test
    fun eachTabShowsItsPage() {
        // Tapping these tabs in order moves the pager to 1, 2, 3, 4 and then 0, because index i
        // maps to (i + 1) % 5. For example, rb_home at i = 4 maps to 0. market_tabs holds the
        // titles in pager order.
        val tabs = listOf(R.id.rb_safety, R.id.rb_digital, R.id.rb_harbor, R.id.rb_mine, R.id.rb_home)
        val titles = activity.resources.getStringArray(R.array.market_tabs)
        tabs.forEachIndexed { i, id ->
            tap(id)
            val position = (i + 1) % 5
            assertEquals(position, activity.binding.viewPager.currentItem)
            assertEquals(titles[position], pageTitle(position))
        }
        // choosing the current tab again changes nothing
        activity.binding.viewPager.setCurrentItem(2, false)
        tap(R.id.rb_home)
        assertEquals(2, activity.binding.viewPager.currentItem)
    }

    @Test
    fun backGoesToThePushedPageFirstThenNeedsASecondPress() {
        // Back does not dismiss a pushed agreement. It stays current and no exit toast appears.
        activity.startFragment(MarketAgreement::class.java.name, { MarketAgreement() })
        idle()
        activity.onBackPressed()
        idle()
        assertTrue(activity.currentFragment is MarketAgreement)
        assertNull(ShadowToast.getLatestToast())

        // With about pushed over the agreement, back pops only about.
        activity.startFragment(MarketAboutFragment::class.java.name, { MarketAboutFragment() })
        idle()
        activity.onBackPressed()
        idle()
        assertTrue(activity.currentFragment is MarketAgreement)

        // A new shell with nothing pushed. The first back shows exit_tip and does not finish, and
        // a second press right after finishes the activity.
        val shell = openShell()
        shell.onBackPressed()
        assertEquals(shell.getString(R.string.exit_tip), (ShadowToast.getLatestToast().view as TextView).text.toString())
        assertFalse(shell.isFinishing)
        shell.onBackPressed()
        assertTrue(shell.isFinishing)
    }

    @Test
    fun aboutShowsTheVersionOpensTheDocumentsAndCloses() {
        // Points the document links at a loopback base for this test only. The finally block
        // clears the property so later tests use the default base.
        System.setProperty("cqqcd.docsBaseUrl", "http://127.0.0.1:8089")
        try {
            tap(R.id.rb_mine)
            // "f4" is the mine page, which exists because of the tap just above.
            activity.supportFragmentManager.findFragmentByTag("f4")!!.requireView().findViewById<TextView>(R.id.tv_about).performClick()
            idle()
            val about = activity.currentFragment as MarketAboutFragment
            assertEquals("当前版本:1.0.1", about.binding.tvAppVersion.text.toString())

            val privacy = about.binding.tvPrivacy
            // The spans come back in text order: the agreement link first, then the privacy link.
            val spans = (privacy.text as Spanned).getSpans(0, privacy.text.length, ClickableSpan::class.java)
            // Clicks the span and returns the URL the WebView last loaded. It returns null when no
            // WebFragment has become current, which is how an ignored tap shows up.
            fun open(span: ClickableSpan): String? {
                span.onClick(privacy)
                idle()
                val web = activity.currentFragment as? WebFragment ?: return null
                return shadowOf(web.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl
            }
            // Each tap is spaced past the fast-click window, except the first privacy tap. That
            // tap follows back with no wait, so it is dropped and about stays current.
            later()
            assertEquals("http://127.0.0.1:8089/cqqcdAgreement.html", open(spans[0]))
            activity.onBackPressed()
            idle()
            assertNull(open(spans[1])) // a fast second tap is ignored
            later()
            assertEquals("http://127.0.0.1:8089/cqqcdPrivacy.html", open(spans[1]))
            activity.onBackPressed()
            idle()

            // The title bar's back removes the about fragment from the activity.
            about.binding.inTitle.ivTitleBack.performClick()
            idle()
            assertFalse(about.isAdded)
        } finally {
            System.clearProperty("cqqcd.docsBaseUrl")
        }
    }
}
