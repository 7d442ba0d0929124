package com.galtavex.cqqcd

import android.os.Looper
import app.sender.SimulatorClient
import app.sender.server.EventLogServer
import backend.BackendServer
import com.galtavex.cqqcd.entity.User
import com.galtavex.cqqcd.global.GlobalInstance
import com.google.gson.Gson
import org.cocos2dx.javascript.AppActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Tests' helper: the stubs/ servers on loopback ports with the settings pointed at them. Call
 * [startServers] from @BeforeClass, which Robolectric runs before it creates the manifest's App,
 * so that every request of the run reaches this machine.
 */
object TestHost {
    /**
     * startServers must run before these are read. Calling stopServers first throws.
     */
    lateinit var backend: BackendServer
    lateinit var eventLog: EventLogServer

    fun startServers() {
        backend = BackendServer().start()
        System.setProperty("cqqcd.apiBaseUrl", backend.url())
        System.setProperty("cqqcd.adBaseUrl", backend.url() + "adsdk/")
        eventLog = EventLogServer.start()
        System.setProperty("cqqcd.eventLogUrl", eventLog.url())
        // SimulatorClient takes its base URL from this field, not from the property above.
        SimulatorClient.baseUrl = eventLog.url()
    }

    fun stopServers() {
        backend.stop()
        eventLog.stop()
    }

    /**
     * Idles the main looper, then checks [done], repeating every 10 ms. After 10 s it throws
     * IllegalStateException("timed out").
     */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** The game host as the splash opens it, with the backend's user [userId] signed in. */
    fun gameHost(userId: Long = 10001): AppActivity {
        // Throws NoSuchElementException if the backend data has no user with this id.
        val user = backend.data.getAsJsonArray("users").first { it.asJsonObject.get("userId").asLong == userId }
        GlobalInstance.setUser(Gson().fromJson(user, User::class.java))
        // The user is set before the activity is built, so its onCreate already sees them signed
        // in.
        return Robolectric.buildActivity(AppActivity::class.java).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }
}
