package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltezo.adsdkgroup.api.ApiManager;

import java.util.Map;

/**
 * The ad SDK's remote config (the IS_OPEN_* switches and APPID_* ids) from the ad server. init fetches
 * the server's copy in the background and keeps it for the next start; reads give the copy kept at
 * an earlier start.
 */
public class AdConfig {
    /**
     * Null until init, so reads before init throw.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        new Thread(() -> {
            try {
                JsonObject config = ApiManager.getInstance().get("config").getAsJsonObject();
                // Clearing first drops keys the server no longer sends.
                SharedPreferences.Editor editor = prefs.edit().clear();
                for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
                    // Every value is stored as a string, and JSON null becomes an empty string.
                    editor.putString(entry.getKey(), entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString());
                }
                // A failed fetch leaves the previous copy in place.
                editor.commit();
            } catch (Exception e) {
                AdLogger.log("adSdk **** remote config: " + e);
            }
        }).start();
    }

    public static boolean getBoolean(String key, boolean def) {
        String value = prefs.getString(key, null);
        // A missing key gives def; any text other than "true", ignoring case, gives false.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }
}
