/*
 * Turns activity lifecycle callbacks into page events. Each resume creates and records an open
 * SessionEvent, with the name of the previous page as its referrer. Each pause records a clone of
 * that event, stamped with the pause time and duration, and then clears it. All state is static
 * and shared across instances, so a pause records something only after a resume has opened an
 * event. Start and stop calls keep a running count of started activities, and when that count
 * falls to zero the referrer chain is reset.
 */
package app.sender;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashSet;

import app.config.AppConfig;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * The open page event from the latest resume; it is null again once a pause has recorded it.
     */
    public static SessionEvent currentSession;
    public static SessionEvent pendingSession;
    public static long lastPauseTime;
    /**
     * The name of the page that last paused, used as the referrer for the next page; it is reset
     * when the started count reaches zero.
     */
    public static String lastSessionName;
    public static int startedActivityCount;
    // Hash codes of activities that were created but not resumed yet.
    public static final HashSet<Integer> notYetResumedActivities = new HashSet<>(8);

    public ActivityTracker(AppConfig config) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Starts a new page event for the resumed activity.
     *
     * @param activity activity object
     */
    @Override
    public void onActivityResumed(final Activity activity) {
        final long appTime = System.currentTimeMillis();
        final String activityName = activity.getClass().getName();
        // An empty suffix keeps the plain class name, and createSession has already recorded this
        // open event before it is returned.
        SessionEvent event = createSession(
                activityName, "", appTime, lastSessionName);
        // 0 on the first resume after creation, 1 otherwise
        event.coldStart = !notYetResumedActivities.remove(activity.hashCode()) ? 1 : 0;
        currentSession = event;

        if (!activity.isChild()) {
            activity.getWindow().getDecorView().hashCode();
        }
    }

    /**
     * Closes the current page event and records its duration.
     *
     * @param activity activity object
     */
    @Override
    public void onActivityPaused(Activity activity) {
        SessionEvent currentSession = ActivityTracker.currentSession;
        if (currentSession != null) {
            lastSessionName = currentSession.name;
            final long appTime = System.currentTimeMillis();
            lastPauseTime = appTime;

            // The clone is recorded rather than the open event itself. Duration is measured from
            // the open event's startTime: a resume at 1000 and a pause at 4500 give 3500.
            SessionEvent sessionEvent = (SessionEvent) ActivityTracker.currentSession.clone();
            sessionEvent.setTime(appTime);
            long duration = appTime - ActivityTracker.currentSession.startTime;
            // A zero or negative duration, for example a pause in the same millisecond, is stored
            // as 1000 instead.
            sessionEvent.duration = duration > 0 ? duration : 1000;
            EventRecorder.record(sessionEvent);
            ActivityTracker.currentSession = null;
        }
    }

    public static SessionEvent createSession(String cls, String suffix, long time, String referrer) {
        SessionEvent event = new SessionEvent();
        // For example, cls "a.Main" with suffix "tab" gives "a.Main:tab", while a null or empty
        // suffix leaves "a.Main".
        event.name = !TextUtils.isEmpty(suffix) ? cls + ":" + suffix : cls;
        event.setTime(time);
        // -1 marks a page that is still open; the copy recorded on pause carries the real
        // duration.
        event.duration = -1L;
        event.referrer = referrer == null ? "" : referrer;
        EventRecorder.record(event);
        return event;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        notYetResumedActivities.add(activity.hashCode());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedActivityCount;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (lastSessionName == null) {
            return;
        }
        // When the last started activity stops, the next resumed page starts with a null referrer,
        // which createSession stores as "".
        if (--startedActivityCount <= 0) {
            lastSessionName = null;
            lastPauseTime = 0;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        notYetResumedActivities.remove(activity.hashCode());
    }
}
