package app.sender;

import android.content.SharedPreferences;

import java.util.HashSet;

import org.json.JSONObject;

/** The sender's settings and send limits, its preferences, and the server's block lists. */
public class Config {
    public final SharedPreferences preferences;
    public final Settings settings = new Settings();
    /**
     * Shared with PacketQueue; applyServerResponse overwrites its answer.
     */
    public final Session session;

    /** Share of packets skipped, in hundredths of a percent (10000 skips all); above 0 the per-interval limit applies too. */
    public int samplingRate;
    /**
     * Defaults: intervals of 60000 ms (one minute) with up to 20 sends each; intervalStart and
     * sendsInInterval track the current one.
     */
    public long sendInterval = 60000L;
    public int maxSendsPerInterval = 20;
    public long intervalStart;
    public int sendsInInterval;

    /** Event names the server blocks; grown by its answers. */
    public final HashSet<String> blockListV1 = new HashSet<>();
    public final HashSet<String> blockListV3 = new HashSet<>();

    public Config(SharedPreferences preferences, Session session) {
        this.preferences = preferences;
        this.session = session;
    }

    public long getSendInterval() {
        return sendInterval;
    }

    /** Keeps the server's answer as the session's last answer. */
    public void applyServerResponse(JSONObject response) {
        // Replaces the whole stored answer rather than merging, so members set through Session.put
        // are lost.
        session.setResponse(response.toString());
    }

    public static class Settings {
        /** Whether a 5xx answer stops trying the other hosts. */
        public boolean stopOnServerError = true;

        public boolean isStopOnServerError() {
            return stopOnServerError;
        }
    }
}
