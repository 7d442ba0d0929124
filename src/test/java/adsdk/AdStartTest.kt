package adsdk

import android.app.NotificationManager
import app.sender.OaidReader
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.galtavex.cqqcd.TestHost
import com.kwad.sdk.api.KsAdSDK
import com.qq.e.comm.managers.GDTADManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start as Android runs it initialises the ad SDK against the ad server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() {
            TestHost.startServers()
            // The ad server switches KS off before the app starts.
            TestHost.backend.data.getAsJsonObject("adServer").getAsJsonObject("config").addProperty("IS_OPEN_KS", false)
        }

        @JvmStatic
        @AfterClass
        fun stop() = TestHost.stopServers()
    }

    @Test
    fun startInitialisesTheSdkAndEachSwitchedOnNetwork() {
        val app = RuntimeEnvironment.getApplication()
        val ads = AdManager.getInstance()
        assertSame(app, ads.context)
        assertEquals("official", ads.channel)
        assertEquals("cqqcd", ads.appName)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("reward"))
        // TT takes the remote config's app id, GDT keeps the app's setting, KS stays uninitialised.
        assertSame(app, TTAdSdk.context)
        assertEquals("5400123", TTAdSdk.config.appId)
        assertEquals(OaidReader.read(app)["id"], TTAdSdk.config.customController.devOaid)
        assertSame(app, GDTADManager.getInstance().context)
        assertEquals("1100001", GDTADManager.getInstance().appId)
        assertNotSame(app, KsAdSDK.context)
        // The permission report reaches the ad server.
        val hits = TestHost.backend.data.getAsJsonObject("adServer").getAsJsonArray("hits")
        TestHost.idleUntil {
            synchronized(TestHost.backend) { hits.any { it.asJsonObject["ad_action"].asString == "upload_permission_config" } }
        }
    }
}
