package events;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sender.EventRecorder;
import app.sender.Logger;

/** Named events with parameters, buffered until flush() hands them to the recorder's packet queue. */
public class EventHub {
    /** Listener for the server's answers; the app may register one. */
    public static IGetFeatures features;

    private static JSONArray pending = new JSONArray();

    public static synchronized void logEvent(String name, Bundle params, int level) {
        try {
            JSONObject values = new JSONObject();
            for (String key : params.keySet()) {
                // wrap turns maps, collections and arrays into JSON values. A value it cannot wrap
                // comes back as null, and putting null removes the key.
                values.put(key, JSONObject.wrap(params.get(key)));
            }
            pending.put(new JSONObject().put("event", name).put("level", level).put("params", values));
        } catch (JSONException e) {
            Logger.log("logEvent " + name, e);
        }
    }

    public static synchronized void flush() {
        EventRecorder recorder = EventRecorder.instance;
        // Without a recorder, events stay pending for a later flush. An empty batch is never
        // queued.
        if (recorder == null || pending.length() == 0) {
            return;
        }
        recorder.getPacketQueue().add(pending);
        // The queued array is handed over whole, so later events go into a new one and never grow
        // a batch already queued.
        pending = new JSONArray();
    }

    public static IGetFeatures getFeatures() {
        return features;
    }
}
