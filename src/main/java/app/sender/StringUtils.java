package app.sender;

import android.content.SharedPreferences;

public class StringUtils {
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * Appends to the given builder, which keeps the added text.
     */
    public static String concat(StringBuilder s, String key, String s2) {
        s.append(key).append(s2);
        return s.toString();
    }

    public static void putString2(SharedPreferences value, String imei, String key) {
        // apply() writes asynchronously; the second argument is the preference key and the third
        // its value.
        value.edit().putString(imei, key).apply();

    }
}
