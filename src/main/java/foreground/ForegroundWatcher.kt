package foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts started activities: the first one started tells the listener the app came to the
 * foreground, the last one stopped that it went to the background.
 */
class ForegroundWatcher(private val listener: Listener) : Application.ActivityLifecycleCallbacks {
    interface Listener {
        fun onForeground()
        fun onBackground()
    }

    /**
     * The number of activities between onActivityStarted and onActivityStopped.
     */
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        // Post-increment: only the step from 0 to 1 reports the foreground.
        if (started++ == 0) listener.onForeground()
    }

    override fun onActivityStopped(activity: Activity) {
        // Pre-decrement: only the step from 1 to 0 reports the background.
        if (--started == 0) listener.onBackground()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
