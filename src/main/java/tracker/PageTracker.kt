package tracker

import analytics.Tracker

/** A page shown, recorded as analytics.Tracker's page hit. */
object PageTracker {
    /**
     * The page name goes through unchanged as the event name.
     */
    fun onPageShow(page: String) = Tracker.hitPage(page)
}
