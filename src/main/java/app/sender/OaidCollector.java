/*
 * Adds the map read by OaidReader for the context to a JSON header under "oaid". When the reader
 * returns null, nothing is added and collect returns false.
 */
package app.sender;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class OaidCollector extends JsonCollector {

    public final Context context;
    public final Config config;

    public OaidCollector(Context context, Config config) {
        super(true, false);
        this.context = context;
        this.config = config;
    }

    @Override
    public boolean collect(JSONObject json) throws JSONException {
        Map ids = OaidReader.read(context);
        if (ids != null) {
            // The map becomes a nested JSON object rather than being merged key by key into json.
            json.put("oaid", new JSONObject(ids));
            return true;
        }

        return false;
    }
}
