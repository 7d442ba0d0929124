/*
 * Small helpers for building strings and for storing a single string preference.
 */
package app.sender;

import android.content.SharedPreferences;

public class StringUtils {
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * This mutates the caller's builder and returns its whole contents, so any text already in the
     * builder comes first.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first).append(second);
        return builder.toString();
    }

    /**
     * Each call opens its own editor and applies just this one key.
     */
    public static void putString2(SharedPreferences prefs, String key, String value) {
        // apply() writes asynchronously.
        prefs.edit().putString(key, value).apply();

    }
}
