/*
 * Tests the profile fragment opened over the game host through navigateFragment, with the backend
 * started once for the class. open signs in a backend user with TestHost.gameHost, navigates to
 * the profile, and waits until the profile fetch has filled tvQQ. The host is kept in game for
 * later checks. Tests check the clipboard, toasts, the stored voice flag, scripts sent to the
 * Cocos bridge, and which fragment is pushed. One test changes the shared backend data and puts it
 * back in finally.
 */
package com.galtavex.cqqcd.business.profile

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.galtavex.cqqcd.TestHost
import com.galtavex.cqqcd.business.invite.FillCodeFragment
import com.galtavex.cqqcd.business.market.MarketAboutFragment
import com.galtavex.cqqcd.business.splash.LoginFragment
import com.galtavex.cqqcd.common.component.WebFragment
import com.galtavex.cqqcd.global.GlobalInstance
import com.mivono.data_core.share.CoreMMKV
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The profile page as the game's navigateProfile opens it over the game host, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() = TestHost.startServers()

        @JvmStatic
        @AfterClass
        fun stopServers() = TestHost.stopServers()
    }

    private lateinit var game: AppActivity

    /**
     * Every call builds a new host and replaces game, so later checks look at the most recent
     * host.
     */
    private fun open(userId: Long = 10001): ProfileFragment {
        game = TestHost.gameHost(userId)
        game.navigateFragment(ProfileFragment::class.java.name) { ProfileFragment() }
        // The QQ label ends with the full-width colon until the fetch adds the group number.
        // Comparing with == false also keeps waiting while the fragment or binding is still null.
        TestHost.idleUntil { (game.currentFragment as? ProfileFragment)?.binding?.tvQQ?.text?.endsWith("：") == false }
        return game.currentFragment as ProfileFragment
    }

    /**
     * The condition is always true, so this idles the main looper once and returns.
     */
    private fun idle() = TestHost.idleUntil { true }

    /**
     * Throws if no toast has been shown yet.
     */
    private fun toast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    private fun clip() = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun showsTheUserFromTheBackendAndBackCloses() {
        val page = open()
        assertEquals("小龙", page.binding.tvNickName.text.toString())
        assertEquals("邀请码：10001", page.binding.tvId.text.toString())
        assertEquals("官方QQ群：80010001", page.binding.tvQQ.text.toString())
        page.binding.btnBack.performClick()
        idle()
        assertEquals(null, game.currentFragment)
    }

    @Test
    fun voiceSwitchIsStoredSentToTheGameAndShownNextTime() {
        // The flag is seeded as true, so the switch starts checked. One click stores false,
        // checked with a default of true so that only a real write passes. It also sends the
        // gameVoiceToggle callback to the game, and a new profile reads the switch back as off.
        CoreMMKV.mmkv.encode("gameVoice", true)
        val page = open()
        assertTrue(page.binding.voiceSwitch.isChecked)
        page.binding.voiceSwitch.performClick()
        assertFalse(CoreMMKV.mmkv.decodeBool("gameVoice", true))
        assertEquals("nativeCallback(\"gameVoiceToggle\", {\"enabled\":false})", Cocos2dxJavascriptJavaBridge.scripts.last())
        assertFalse(open().binding.voiceSwitch.isChecked)
    }

    @Test
    fun exchangeFillsTheInviteCodeOrOpensAbout() {
        // For user 10002 the exchange button opens about, while for 10001 it opens
        // FillCodeFragment. The difference comes from each user's backend record.
        open(10002).binding.btnExchange.performClick()
        idle()
        assertTrue(game.currentFragment is MarketAboutFragment)

        open().binding.btnExchange.performClick()
        idle()
        val fill = game.currentFragment as FillCodeFragment
        // Confirming without typing a code gets the backend's "code does not exist" answer as a
        // toast.
        fill.binding.tvConfirm.performClick()
        TestHost.idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("邀请码不存在", toast())
        // The bind below changes users[0] in the backend's live data. The finally block removes
        // inviterId and sets showInvite back to true, so later tests see the record as it was.
        val user = TestHost.backend.data.getAsJsonArray("users")[0].asJsonObject
        try {
            fill.binding.etCode.setText("10002")
            fill.binding.tvConfirm.performClick()
            // Back on the profile, it is fetched again: the user is bound and the button opens about.
            TestHost.idleUntil { (game.currentFragment as? ProfileFragment)?.binding?.btnExchange?.text == "关于" }
            // The backend's record now names 10002 as the inviter.
            assertEquals(10002, user.get("inviterId").asInt)
        } finally {
            user.remove("inviterId")
            user.addProperty("showInvite", true)
        }
    }

    @Test
    fun copiesTheInviteCodeAndTheGroupAndLogOffShowsTheGroup() {
        val page = open()
        page.binding.btnInvite.performClick()
        assertEquals("10001", clip())
        assertEquals("已复制我的邀请码", toast())
        page.binding.tvHelp.performClick()
        assertEquals("80010001", clip())

        page.binding.tvLoginOff.performClick()
        idle()
        val unregistered = game.currentFragment as UnregisteredFragment
        (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).clearPrimaryClip()
        unregistered.binding.tvService.performClick()
        assertEquals("80010001", clip())
        unregistered.binding.btnBack.performClick()
        idle()
        assertTrue(game.currentFragment is ProfileFragment)
    }

    @Test
    fun documentsOpenInTheWebPageAndTheAvatarLogsInGuestsAndTheSignedOut() {
        val page = open()
        // Pairs each document view with the file name and title its WebFragment must receive as
        // arguments.
        for ((view, doc) in listOf(page.binding.tvProtocol to ("cqqcdAgreement" to "用户协议"),
            page.binding.tvPrivacy to ("cqqcdPrivacy" to "隐私政策"))) {
            view.performClick()
            idle()
            val args = (game.currentFragment as WebFragment).requireArguments()
            assertEquals("https://app-docs.example/${doc.first}.html", args.getString("linkUrl"))
            assertEquals(doc.second, args.getString("title"))
            game.onBackPressed()
            idle()
        }
        // A user signed in with an account stays; a guest goes to the login page.
        page.binding.ivAvatar.performClick()
        idle()
        assertTrue(game.currentFragment is ProfileFragment)
        // Marking the signed-in user anonymous makes the next avatar tap open LoginFragment.
        GlobalInstance.getUser()!!.anonymous = true
        page.binding.ivAvatar.performClick()
        idle()
        assertTrue(game.currentFragment is LoginFragment)
        // Back on the profile, it is fetched again; the user is cleared once that request is sent.
        val sent = TestHost.backend.requests.size
        game.onBackPressed()
        TestHost.idleUntil { TestHost.backend.requests.size > sent }
        GlobalInstance.clearUser()
        page.binding.tvId.performClick()
        idle()
        assertTrue(game.currentFragment is LoginFragment)
    }
}
