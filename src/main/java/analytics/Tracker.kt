package analytics

import app.sender.ActivityTracker

/** The app's page and click tracker: each hit is recorded as a named event through the event sender. */
object Tracker {
    fun hitPage(pageName: String) {
        // A page hit passes an empty element name and the last session's name; a click passes null
        // there.
        ActivityTracker.createSession(pageName, "", System.currentTimeMillis(), ActivityTracker.lastSessionName)
    }

    fun hitClick(elementPage: String, elementName: String) {
        ActivityTracker.createSession(elementPage, elementName, System.currentTimeMillis(), null)
    }
}
