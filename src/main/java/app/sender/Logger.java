package app.sender;

import android.util.Log;

/** The event sender's log. */
public class Logger {
    private static final String TAG = "AppSender";

    /** In debug mode requests are logged in full and a non-200 answer is read like a 200 one. */
    public static boolean debugEnabled;

    public static void log(String message, Throwable t) {
        // Debug level: most sender failures are logged here and then skipped, not rethrown.
        Log.d(TAG, message, t);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
