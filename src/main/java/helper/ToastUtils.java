/*
 * Shows text as a short toast, using the ad manager's context rather than an activity's.
 */
package helper;

import android.widget.Toast;

import adsdk.AdManager;

/** The ad SDK's short messages. */
public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(AdManager.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
