package app.sender;

import org.json.JSONObject;

/** One request body for the event log server, with its extra query parameters and the last code it got. */
public class Packet {
    public byte[] data;
    public JSONObject params;
    /**
     * 0 for a new packet; stored and restored as "code".
     */
    public int lastResponseCode;
}
