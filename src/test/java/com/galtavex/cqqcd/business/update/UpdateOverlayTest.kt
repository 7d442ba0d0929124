/*
 * Drives the host activity's version check against the appVersion data in TestHost.backend and
 * checks which update overlay appears, if any. The helper check writes the offered versionCode and
 * force flag into that object and calls checkVersion(true). It then idles until the
 * VersionCheckViewModel's LiveData holds an answer, so every assertion runs after the check has
 * finished. confirmDownloads taps the confirm button and waits until the APK written to filesDir
 * matches the one on disk byte for byte. The servers are started once per class, so all tests
 * share the same backend data, and each test overwrites appVersion before it checks.
 */
package com.galtavex.cqqcd.business.update

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.galtavex.cqqcd.TestHost
import org.cocos2dx.javascript.AppActivity
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowProcess
import java.io.File

/** The game's version check from the game host, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UpdateOverlayTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun start() = TestHost.startServers()

        @JvmStatic
        @AfterClass
        fun stop() = TestHost.stopServers()
    }

    /**
     * The expected download; the host writes its copy into filesDir under the same file name, and
     * the two are compared byte for byte.
     */
    private val apk = File("stubs/backend/apk/cqqcd-1.0.2.apk")

    /** The game host after the game's checkUpdate, with the backend offering [versionCode]. */
    private fun check(versionCode: Int, force: Boolean): AppActivity {
        // Both properties are overwritten on every call, so a test never sees the values that an
        // earlier test set.
        TestHost.backend.data.getAsJsonObject("appVersion").apply {
            addProperty("versionCode", versionCode)
            addProperty("force", force)
        }
        return TestHost.gameHost().apply {
            checkVersion(true)
            // The ViewModel is obtained with the activity as owner, so it comes from the
            // activity's ViewModelStore. Waiting on its value keeps the assertions from running
            // before the check has answered.
            val answer = ViewModelProvider(this).get(VersionCheckViewModel::class.java).versionLiveData
            TestHost.idleUntil { answer.value != null }
        }
    }

    private fun confirmDownloads(host: AppActivity, confirm: View) {
        confirm.performClick()
        // The button must already be disabled right after the tap, while the download is still
        // running.
        assertFalse(confirm.isEnabled)
        val file = File(host.filesDir, apk.name)
        // Waits for the file to appear, then requires its content to equal the expected APK.
        TestHost.idleUntil { file.exists() }
        assertArrayEquals(apk.readBytes(), file.readBytes())
    }

    @Test
    fun newerVersionShowsTheOptionalUpdate() {
        // With 102 offered the overlay shows, and with 101 offered (installedVersionShowsNothing)
        // nothing shows. So 102 counts as newer, and force false picks the optional OverlayUpdate.
        val host = check(102, false)
        val overlay = host.currentFragment as OverlayUpdate
        assertEquals("V1.0.2", overlay.binding.tvUpdateVersion.text.toString())
        assertEquals("1. 新增提现记录\n2. 修复已知问题", overlay.binding.tvUpdateContent.text.toString())
        confirmDownloads(host, overlay.binding.tvNameConfirm)
        // Cancelling the optional overlay only removes it; the host stays open with no current
        // fragment.
        overlay.binding.ivCancel.performClick()
        TestHost.idleUntil { host.currentFragment == null }
    }

    @Test
    fun forcedVersionShowsTheForcedUpdate() {
        val host = check(102, true)
        val overlay = host.currentFragment as OverlayUpdateMust
        confirmDownloads(host, overlay.binding.tvNameConfirm)
        // The forced overlay's cancel must finish the app task and kill the process. A shadow task
        // is registered with the ActivityManager so that both can be observed.
        val manager = host.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val task = ShadowAppTask.newInstance()
        shadowOf(manager).setAppTasks(listOf(task))
        overlay.binding.tvCancel.performClick()
        assertTrue(shadowOf(task).isFinishedAndRemoved)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun installedVersionShowsNothing() {
        // With 101 offered, the check leaves no fragment on screen, so 101 is not treated as newer
        // than the installed build.
        assertNull(check(101, false).currentFragment)
    }
}
