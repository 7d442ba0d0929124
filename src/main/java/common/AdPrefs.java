package common;

import android.content.Context;
import android.content.SharedPreferences;

import adsdk.AdManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad SDK's stored values, and the objects it keeps in memory while the app runs. */
public class AdPrefs {
    private static final AdPrefs INSTANCE = new AdPrefs();
    /** The load counters read 0 before their first store. */
    private static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("adLoadLayer", 0);
        DEFAULTS.put("adFullScreenLoadLayer", 0);
    }

    /**
     * ConcurrentHashMap rejects null values, so put removes the key instead.
     */
    private final Map<String, Object> objects = new ConcurrentHashMap<>();

    public static AdPrefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Looked up on every call, so AdManager must hold a context before any access.
        return AdManager.getInstance().getContext().getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    }

    /** A kept object, else a stored value, else the key's default (null for most). */
    public Object get(String key) {
        Object value = objects.get(key);
        if (value == null) {
            // A kept object shadows a stored value with the same key.
            value = prefs().getAll().get(key);
        }
        // DEFAULTS covers only the two counters; other missing keys give null.
        return value != null ? value : DEFAULTS.get(key);
    }

    /** Keeps an object in memory; null forgets it. */
    public void put(String key, Object value) {
        if (value == null) {
            objects.remove(key);
        } else {
            objects.put(key, value);
        }
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but reads see the value at once.
        prefs().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
