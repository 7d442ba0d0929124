/*
 * Drives the invite pages inside the game host activity under Robolectric, with the backend and
 * event-log servers started once for the class and user 10001 signed in by TestHost.gameHost. Each
 * test opens a page through the host's navigateFragment. It then advances the main looper's clock
 * with until while the asynchronously loaded views fill in, and checks bound texts, the clipboard,
 * toasts, recorded WeChat shares and which fragment is current. rowText reads rows straight from
 * the adapter, and decodeQr reads the QR popup's bitmap back with ZXing. Tests share the backend
 * and WeChatShare.sent, so sent is cleared before each count.
 */
package com.galtavex.cqqcd.business.invite

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.TextView
import com.galtavex.cqqcd.R
import com.galtavex.cqqcd.TestHost
import com.galtavex.cqqcd.business.withdraw.WithdrawFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.cocos2dx.javascript.AppActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import wechat.WeChatShare
import java.time.Duration

/** The invite pages over the game host, with user 10001 (seven invited friends) signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InviteMoneyTest {
    /**
     * The servers start before any test and stop after the last one. gameHost reads backend.data,
     * so startServers must run before it.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun start() = TestHost.startServers()

        @JvmStatic
        @AfterClass
        fun stop() = TestHost.stopServers()
    }

    /**
     * The link that both shares and the QR code must carry. Its inviteCode equals the signed-in
     * user's id.
     */
    private val shareUrl = "https://h5.cqqcd.example/invite?inviteCode=10001"

    /** Lets the clock run (animations, delayed posts) until [done]. */
    private fun until(done: () -> Boolean) = TestHost.idleUntil {
        // Each round moves the paused looper clock on by 100 ms, so animations and postDelayed
        // work can fire. TestHost.idleUntil repeats the round until done holds, and throws "timed
        // out" after ten seconds of wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /** The text of view [id] in row [row], as the page's adapter binds it. */
    private fun rowText(page: InviteMoneyFragment2, row: Int, id: Int): String {
        // The view holder is created with view type 0 and bound to the given row directly. This
        // reads the row's text even when the RecyclerView has not laid that row out, but it only
        // works if every row uses view type 0.
        val adapter = page.binding.recycler.adapter!!
        val holder = adapter.createViewHolder(page.binding.recycler, 0).also { adapter.bindViewHolder(it, row) }
        return holder.itemView.findViewById<TextView>(id).text.toString()
    }

    private fun openV2(host: AppActivity): InviteMoneyFragment2 {
        host.navigateFragment(InviteMoneyFragment2::class.java.name) { InviteMoneyFragment2() }
        // The first load shows five of the seven friends. The remaining two only arrive through
        // load-more, which the first test triggers.
        until { (host.currentFragment as? InviteMoneyFragment2)?.binding?.recycler?.adapter?.itemCount == 5 }
        return host.currentFragment as InviteMoneyFragment2
    }

    /** The QR popup's picture, read back with ZXing. */
    private fun decodeQr(popup: PopupQrCode): String {
        // The cast only holds when the popup puts a BitmapDrawable into ivQr. Any other drawable
        // fails the test with ClassCastException.
        val bitmap: Bitmap = (popup.binding.ivQr.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // getPixels with a stride of bitmap.width fills the array row by row, which is the layout
        // RGBLuminanceSource expects. QRCodeReader throws if it finds no code, so an unreadable
        // picture fails the test.
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun v2ShowsTheSummaryFriendsPagesAndBarrage() {
        val page = openV2(TestHost.gameHost())
        // The summary texts are filled in by an asynchronous request, so the test waits for one of
        // them before reading all three.
        until { page.binding.txtInviteAmount.text.isNotEmpty() }
        assertEquals("我的余额：36.5元", page.binding.txtBalance.text.toString())
        assertEquals("7人", page.binding.txtFriends.text.toString())
        assertEquals("4.75元", page.binding.txtInviteAmount.text.toString())
        assertEquals("阿杰", rowText(page, 0, R.id.nick_name))
        assertEquals("已经帮我赚了3.5元，还有44.5元在路上", rowText(page, 0, R.id.txt_valid))
        assertEquals("好友再看（3/10）个视频成为有效好友", rowText(page, 1, R.id.txt_valid))

        // The first load-more brings the count from 5 to 7. The second autoLoadMore is only issued
        // once the layout is back to RefreshState.None, so it starts a new load instead of
        // overlapping the first one.
        page.binding.refreshLayout.autoLoadMore()
        until { page.binding.recycler.adapter!!.itemCount == 7 && page.binding.refreshLayout.state == RefreshState.None }
        page.binding.refreshLayout.autoLoadMore()
        // The second load finds no more friends. The page shows the end-of-list toast and the
        // count stays at 7.
        until { (ShadowToast.getLatestToast()?.view as? TextView)?.text == "已经到底啦~" }
        assertEquals(7, page.binding.recycler.adapter!!.itemCount)

        // A barrage line names one of the backend's users or invited friends.
        until { page.binding.barrageView.text.isNotEmpty() }
        // Collects nickName from both the users and the friends arrays, skipping entries where it
        // is missing or JSON null.
        val names = listOf("users", "friends").flatMap { TestHost.backend.data.getAsJsonArray(it) }
            .mapNotNull { it.asJsonObject.get("nickName")?.takeIf { n -> !n.isJsonNull }?.asString }
        val line = page.binding.barrageView.text.toString()
        // matchEntire must match the whole line, otherwise !! throws and the test fails. Group 1
        // is the name in front of the fixed suffix, and the line itself is the assertion message.
        assertTrue(line, Regex("(.+)邀请了\\d+位好友，已提现[\\d.]+元").matchEntire(line)!!.groupValues[1] in names)
    }

    @Test
    fun v2CopiesSharesShowsTheQrCodeAndNavigates() {
        val host = TestHost.gameHost()
        val page = openV2(host)
        // Tapping the invite code copies the user id, 10001, and shows the confirmation toast.
        page.binding.txtInviteCode.performClick()
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("10001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功，快去邀请好友吧~", (ShadowToast.getLatestToast().view as TextView).text.toString())

        // sent is shared by every test in the run, so it is cleared here. After clearing, exactly
        // the two taps below should be recorded, both to the session scene with shareUrl.
        WeChatShare.sent.clear()
        page.binding.txtCash.performClick()
        page.binding.txtInviteTo.performClick()
        until { WeChatShare.sent.size == 2 }
        assertTrue(WeChatShare.sent.all { it.url == shareUrl && it.scene == WeChatShare.SCENE_SESSION })

        // txtRules opens the QR popup, and the popup's code must decode to the same link the
        // shares carry.
        page.binding.txtRules.performClick()
        until { host.currentFragment is PopupQrCode }
        val popup = host.currentFragment as PopupQrCode
        assertEquals(shareUrl, decodeQr(popup))
        popup.binding.txtClose.performClick()
        until { host.currentFragment === page }

        // Opens the withdraw page and returns with system back. The title bar's back then pops the
        // invite page itself, which leaves no current fragment.
        page.binding.txtWithdraw.performClick()
        until { host.currentFragment is WithdrawFragment }
        host.onBackPressed()
        until { host.currentFragment === page }
        page.binding.titleBar.ivBack.performClick()
        until { host.currentFragment == null }
    }

    @Test
    fun firstPageOpenedByNameShowsStepFriendsQrAndShares() {
        val host = TestHost.gameHost()
        val name = InviteMoneyFragment::class.java.name
        // Creates the first-version page from its class name through the fragment factory, with no
        // direct constructor call. The page opens PopupStep over itself first.
        host.navigateFragment(name) { host.supportFragmentManager.fragmentFactory.instantiate(host.classLoader, name) }
        until { host.currentFragment is PopupStep }
        val step = host.currentFragment as PopupStep
        assertEquals("邀请3位有效好友即可领取", step.binding.txtAmountMust.text.toString())
        assertEquals("再邀请好友可得2.0元", step.binding.txtShareTo2.text.toString())
        step.binding.txtClose.performClick()
        // Closing the step popup leaves the page underneath it current.
        until { host.currentFragment is InviteMoneyFragment }
        val page = host.currentFragment as InviteMoneyFragment
        val root = page.binding.root
        assertEquals("好友数：7", root.findViewById<TextView>(R.id.tv_friend_count).text.toString())
        assertEquals("4.75元", root.findViewById<TextView>(R.id.tv_income).text.toString())

        page.binding.tvFriends.performClick()
        // The friends page is ready once its adapter holds all seven friends.
        until { (host.currentFragment as? FriendsFragment)?.binding?.recycler?.adapter?.itemCount == 7 }
        val friends = host.currentFragment as FriendsFragment
        assertEquals("好友看满10个视频即为有效好友", friends.binding.txtCondition.text.toString())
        friends.binding.txtClose.performClick()
        until { host.currentFragment === page }

        page.binding.tvExtractTips.performClick()
        until { host.currentFragment is PopupQrCode }
        assertEquals(shareUrl, decodeQr(host.currentFragment as PopupQrCode))
        // This time the QR popup is closed with system back instead of its close button.
        host.onBackPressed()
        until { host.currentFragment === page }

        WeChatShare.sent.clear()
        page.binding.tvRight.performClick()
        until { WeChatShare.sent.size == 1 }
        assertEquals(shareUrl, WeChatShare.sent[0].url)
    }
}
