package com.galtavex.cqqcd

import app.sender.server.EventLogServer
import backend.BackendServer
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire's listener (pom): before the first test, and so before Robolectric creates any App,
 * starts the stubs/ servers and points the settings at them, so that every request of the run
 * reaches this machine. Tests that need a server's state start their own with [TestHost].
 */
class StubServers : RunListener() {
    override fun testRunStarted(description: Description?) {
        // Nothing keeps a reference to these servers, so they run until the JVM exits.
        val backend = BackendServer().start()
        System.setProperty("cqqcd.apiBaseUrl", backend.url())
        // Ad requests go to the same backend under its adsdk/ path.
        System.setProperty("cqqcd.adBaseUrl", backend.url() + "adsdk/")
        System.setProperty("cqqcd.eventLogUrl", EventLogServer.start().url())
    }
}
