package app.sender;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    /** The text as a JSON object, or null when it is null or not one. */
    public static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // Malformed text is treated like no answer; callers check for null.
            return null;
        }
    }

    /**
     * Swallows the close failure, for use where nothing more can be done with the stream.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Copies every member of source over target's. */
    public static void mergeJson(JSONObject target, JSONObject source) throws JSONException {
        if (source == null) {
            return;
        }
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Members only in target stay; a JSON-null member of source is copied too.
            target.put(key, source.opt(key));
        }
    }
}
