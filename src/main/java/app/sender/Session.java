package app.sender;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/** The sender's session: its status (0 = not started), a random seed, and the server's last answer as JSON. */
public class Session {
    /**
     * volatile: written on the creating thread, read from the sender thread.
     */
    public volatile int status;
    public final String seed = UUID.randomUUID().toString();
    /**
     * Starts as an empty object, so put always has JSON to parse.
     */
    private String response = "{}";

    public int getStatus() {
        return status;
    }

    /** Sets a member of the last answer; a null value removes it. */
    public synchronized void put(String key, String value) {
        try {
            JSONObject json = new JSONObject(response);
            json.put(key, value);
            response = json.toString();
        } catch (JSONException e) {
            Logger.log("session put " + key, e);
        }
    }

    public synchronized String getResponse() {
        return response;
    }

    synchronized void setResponse(String response) {
        this.response = response;
    }
}
