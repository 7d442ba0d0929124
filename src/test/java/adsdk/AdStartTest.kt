package adsdk

import android.app.NotificationManager
import app.sender.OaidReader
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.galtavex.cqqcd.TestHost
import com.kwad.sdk.api.KsAdSDK
import com.qq.e.comm.managers.GDTADManager
import common.AdConfig
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
        // The first start has no kept config: each network starts with the app's setting.
        assertEquals("5100001", TTAdSdk.config.appId)
        assertSame(app, KsAdSDK.context)
        // The server's config is kept, and the next start follows it.
        TestHost.idleUntil { AdConfig.getString("APPID_TT") == "5400123" }
        // Clearing the KS context lets the later assertNull show that the restart did not
        // initialise KS.
        KsAdSDK.context = null
        // Calling onCreate by hand plays the next start in the same process.
        app.onCreate()
        val ads = AdManager.getInstance()
        assertSame(app, ads.context)
        assertEquals("official", ads.channel)
        assertEquals("cqqcd", ads.appName)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("reward"))
        // TT takes the kept config's app id, GDT keeps the app's setting, KS stays uninitialised.
        assertSame(app, TTAdSdk.context)
        assertEquals("5400123", TTAdSdk.config.appId)
        // TT's device OAID is the id OaidReader reads for the app.
        assertEquals(OaidReader.read(app)["id"], TTAdSdk.config.customController.devOaid)
        assertSame(app, GDTADManager.getInstance().context)
        assertEquals("1100001", GDTADManager.getInstance().appId)
        assertNull(KsAdSDK.context)
        // The permission report reaches the ad server.
        val hits = TestHost.backend.data.getAsJsonObject("adServer").getAsJsonArray("hits")
        TestHost.idleUntil {
            // The server thread adds to hits, so they are read under the backend's lock.
            synchronized(TestHost.backend) { hits.any { it.asJsonObject["ad_action"].asString == "upload_permission_config" } }
        }
    }
}
