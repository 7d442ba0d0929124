package app.sender;

import java.util.Iterator;

import org.json.JSONObject;

public class RequestBuilder {
    /**
     * The app log URL: the event log server (setting cqqcd.eventLogUrl, by default SimulatorClient.baseUrl)
     * with the app id, the access token from the session's answer and the packet's parameters; with
     * withTtInfo the query is wrapped as SimulatorClient.appendTtInfo does.
     */
    public static String build(EventRecorder recorder, String response, boolean withTtInfo, JSONObject params) {
        // The system property, when set, replaces the server for every request.
        StringBuilder url = new StringBuilder(System.getProperty("cqqcd.eventLogUrl", SimulatorClient.baseUrl))
                .append("/service/2/app_log/");
        SimulatorClient.appendParam(url, "aid", recorder.appConfig.appId);
        JSONObject answer = ResponseParser.parse(response);
        if (answer != null) {
            // A response that is not JSON adds no access parameter; a missing member adds an empty
            // one.
            SimulatorClient.appendParam(url, "access", answer.optString("access"));
        }
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Appended after aid and access, in the object's key order; non-string values go
                // in as text.
                SimulatorClient.appendParam(url, key, params.optString(key));
            }
        }
        return withTtInfo ? SimulatorClient.appendTtInfo(url.toString()) : url.toString();
    }

    /** params' member under key when it is a T, else fallback. */
    public static <T> T optValue(JSONObject params, String key, T fallback, Class<T> type) {
        Object value = params == null ? null : params.opt(key);
        // A missing or JSON-null member, or one of another type, gives fallback.
        return type.isInstance(value) ? type.cast(value) : fallback;
    }
}
