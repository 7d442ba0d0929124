package common;

import android.util.Log;

/** The ad SDK's log, switched by AdManager.setDebug. */
public class AdLogger {
    /**
     * False by default, so nothing logs until it is set.
     */
    public static boolean enabled;

    public static void log(String msg) {
        if (enabled) {
            Log.d("adSdk", msg);
        }
    }
}
