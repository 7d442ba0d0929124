package utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import common.AdLogger;

import org.json.JSONException;
import org.json.JSONObject;

/** Which permissions the ad SDK's reports rest on are granted: 1 granted, 0 not. */
public class PermissionUtils {
    /**
     * Calling-or-self: during a binder call, the caller's grant must hold too. Outside one, only
     * this app's grant counts.
     */
    private static int granted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    /** Reading shared files (downloaded ads). */
    public static int checkUriPermission(Context context) {
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The phone's identity. */
    public static int checkNamePermission(Context context) {
        return granted(context, Manifest.permission.READ_PHONE_STATE);
    }

    /** The device's location. */
    public static int checkPagePermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Installing downloaded apps. */
    public static int checkAdPagePermission(Context context) {
        return granted(context, Manifest.permission.REQUEST_INSTALL_PACKAGES);
    }

    /** Every permission the app asks for, with whether it is granted. */
    public static JSONObject getPermissionConfig(Context context) {
        JSONObject config = new JSONObject();
        try {
            // GET_PERMISSIONS fills requestedPermissions. It stays null when the manifest requests
            // none, which gives an empty object.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    // Keys are full permission names and values are 1 or 0, as in the single
                    // checks above.
                    config.put(permission, granted(context, permission));
                }
            }
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            // Nothing is thrown to the caller: the error is logged, and the object holds whatever
            // was put before the failure, possibly nothing.
            AdLogger.log("adSdk **** permissions: " + e);
        }
        return config;
    }
}
