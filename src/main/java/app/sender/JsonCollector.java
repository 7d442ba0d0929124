package app.sender;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds its keys to the request header JSON (see AppBridge.getHeader). */
public abstract class JsonCollector {
    /**
     * Fixed by each subclass; AppBridge.getHeader calls every collector whatever these flags say.
     */
    public final boolean required;
    public final boolean cached;

    public JsonCollector(boolean required, boolean cached) {
        this.required = required;
        this.cached = cached;
    }

    /** Puts this collector's keys into json; false when it had nothing to add. */
    public abstract boolean collect(JSONObject json) throws JSONException;
}
