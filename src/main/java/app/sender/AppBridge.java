package app.sender;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import network.ResponseCodeException;

/** What the sender takes from the app: its network client, the request header, and the encryption and simulator-logging switches. */
public class AppBridge {
    /** Set by EventRecorder when it is created. */
    public static AppBridge bridge;

    public final Context context;
    public final String appId;
    /** When on, bodies are RequestEncoder-encoded and queries wrapped into tt_info. */
    public boolean encryptEnabled = true;
    public boolean simulatorLogging;
    public String simulatorCookie;

    private final NetworkClient networkClient = new NetworkClient();
    private final JsonCollector[] collectors;

    /**
     * Built once by EventRecorder's constructor, with the config the OAID collector reads.
     */
    public AppBridge(Context context, Config config, String appId) {
        this.context = context;
        this.appId = appId;
        // This order is the order collectors write into the header; a later collector's key
        // overwrites an earlier one's.
        collectors = new JsonCollector[]{new SignatureCollector(context), new OaidCollector(context, config)};
    }

    public NetworkClient getNetworkClient() {
        return networkClient;
    }

    /** The header sent with each request: app id, package, and what the collectors add (signature hash, OAID). */
    public JSONObject getHeader() {
        JSONObject header = new JSONObject();
        try {
            // aid and package go in first, so a collector putting the same key replaces them.
            header.put("aid", appId).put("package", context.getPackageName());
            for (JsonCollector collector : collectors) {
                collector.collect(header);
            }
        } catch (JSONException e) {
            // A JSON error keeps the keys put so far; the header is still returned, never null.
            Logger.log("header", e);
        }
        return header;
    }

    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    public void setSimulatorLogging(boolean enabled, String cookie) {
        simulatorLogging = enabled;
        simulatorCookie = cookie;
    }

    /** HTTP over SimulatorClient.requestBody: the answer's text; a non-200 answer throws ResponseCodeException. */
    public static class NetworkClient {
        public String post(String url, byte[] body, HashMap<String, String> headers) throws ResponseCodeException {
            // post passes 1 and a body; get passes 0 and a null body.
            return SimulatorClient.requestBody(1, url, headers, body);
        }

        public String get(String url, HashMap<String, String> headers) throws ResponseCodeException {
            return SimulatorClient.requestBody(0, url, headers, null);
        }
    }
}
