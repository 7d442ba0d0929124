package app.sender;

import android.content.SharedPreferences;
import android.util.Base64;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The packets waiting for the event log server, kept in the preferences across restarts. A packet as JSON is
 * {"data": base64 body, "params": {query parameters}, "code": last response code}; the server's answer may
 * hand packets over the same way, under "packets".
 */
public class PacketQueue {
    private static final String KEY = "packets";

    private final SharedPreferences preferences;
    private final Session session;
    private final ArrayList<Packet> stored = new ArrayList<>();

    public PacketQueue(SharedPreferences preferences, Session session) {
        this.preferences = preferences;
        this.session = session;
        try {
            // If the saved text is not a JSON array, the queue starts empty and the next save
            // overwrites it.
            JSONArray saved = new JSONArray(preferences.getString(KEY, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                // A non-object entry becomes an empty packet with null data instead of being
                // skipped.
                stored.add(fromJson(saved.optJSONObject(i)));
            }
        } catch (JSONException e) {
            Logger.log("stored packets", e);
        }
    }

    /** Stores the events as one packet: the request header and the events, encoded for sending. */
    public synchronized void add(JSONArray events) {
        JSONObject body = new JSONObject();
        try {
            // On a JSON error the packet is still stored, with whatever the body held so far.
            body.put("header", AppBridge.bridge.getHeader()).put("event_v3", events);
        } catch (JSONException e) {
            Logger.log("packet", e);
        }
        Packet packet = new Packet();
        // Encoded now, under the current encryption switch; a later switch does not change queued
        // packets.
        packet.data = RequestEncoder.encode(body.toString());
        stored.add(packet);
        // Every change rewrites the whole list; apply() writes it in the background.
        save();
    }

    /** Takes the packets that the server's answer hands over out of the session's answer. */
    public ArrayList<Packet> parsePackets(JSONObject response) {
        ArrayList<Packet> packets = new ArrayList<>();
        JSONArray list = response.optJSONArray(KEY);
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                packets.add(fromJson(list.optJSONObject(i)));
            }
            // Clears the handed-over packets from the session's answer, so a later parse does not
            // take them again.
            session.put(KEY, null);
        }
        return packets;
    }

    /** Drops the delivered packets and keeps the server's packets that are to be sent later. */
    public synchronized void applyResults(ArrayList<Packet> toDelete, ArrayList<Packet> toUpdate, ArrayList<Packet> fromServer) {
        // Matches by identity, as Packet does not override equals: only the very objects from
        // getStoredPackets are removed.
        stored.removeAll(toDelete);
        for (Packet packet : toUpdate) {
            // Only server packets not already stored are added; stored packets in toUpdate stay as
            // they are.
            if (fromServer.contains(packet) && !stored.contains(packet)) {
                stored.add(packet);
            }
        }
        save();
    }

    public synchronized ArrayList<Packet> getStoredPackets() {
        // A copy, so callers can iterate while add() runs on another thread.
        return new ArrayList<>(stored);
    }

    /**
     * Called only with the lock held, from add and applyResults.
     */
    private void save() {
        JSONArray list = new JSONArray();
        for (Packet packet : stored) {
            try {
                list.put(new JSONObject()
                        .put("data", packet.data == null ? null : Base64.encodeToString(packet.data, Base64.NO_WRAP))
                        .put("params", packet.params)
                        .put("code", packet.lastResponseCode));
            } catch (JSONException e) {
                Logger.log("packet", e);
            }
        }
        preferences.edit().putString(KEY, list.toString()).apply();
    }

    private static Packet fromJson(JSONObject json) {
        Packet packet = new Packet();
        if (json != null) {
            String data = json.optString("data", null);
            packet.data = data == null ? null : Base64.decode(data, Base64.NO_WRAP);
            packet.params = json.optJSONObject("params");
            packet.lastResponseCode = json.optInt("code");
        }
        return packet;
    }
}
