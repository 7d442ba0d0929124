package events;

import org.json.JSONObject;

/** Receives the event log server's last answer on each sender run. */
public interface IGetFeatures {
    /**
     * Gets the answer as the parsed JSON object.
     */
    void onResponse(JSONObject response);
}
