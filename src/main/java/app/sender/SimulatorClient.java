package app.sender;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.ResponseCodeException;

/**
 * Static HTTP helpers for the app log requests, the activation request and the
 * simulator endpoints.
 */
public class SimulatorClient {

    /** Base URL of the simulator server, no trailing slash. */
    public static String baseUrl = "https://tracking.example";

    /** Last positive server_time received, with the local time it was stored at, both in seconds. */
    public static JSONObject serverTime = null;

    public static final String[] httpMethods = {"GET", "POST"};

    public static final String[] ttQueryKeys = {"aid", "app_version", "tt_data", "device_id"};

    public static final String[] commonParamKeys = {"aid", "version_code", "ab_version", "iid", "device_platform"};

    public static final String[] ttDataParamKeys = {"tt_data", "device_platform"};

    /**
     * Posts body to each host in turn until one answers with magic_tag "ss_app_log" and
     * message "success". Returns 200 on success, 101 when the answer was not a success,
     * 102 when nothing usable came back, or the HTTP code of a failed request. A server
     * error stops the loop early when the config asks for it. The last parsed response
     * is handed to the config, and its block lists are added to the config's lists.
     */
    public static int sendToHosts(String[] hosts, byte[] body, Config config) {
        // statusCode starts at 102 so an empty host list or only empty replies report that nothing
        // usable came back.
        JSONObject response = null;
        int statusCode = 102;
        HashMap<String, String> headers = buildHeaders();
        for (String host : hosts) {
            try {
                String respBody = AppBridge.bridge.getNetworkClient().post(host, body, headers);
                if (TextUtils.isEmpty(respBody)) {
                    continue;
                }
                // A non-JSON body throws and is caught below as a plain exception, so statusCode
                // keeps its value from the previous host and the next host is tried.
                JSONObject jsonBody = new JSONObject(respBody);
                // response always points at the last parsed reply, even a rejected one, and that
                // reply is what the config receives after the loop.
                response = jsonBody;
                // server_time is recorded before the magic_tag check, so even replies that are not
                // app log answers update it.
                updateServerTime(jsonBody);
                String magicTag = jsonBody.optString("magic_tag");
                if (!"ss_app_log".equals(magicTag)) {
                    // A reply without the ss_app_log tag overrides an earlier 101, so the result
                    // reflects only the last host that answered.
                    statusCode = 102;
                    continue;
                }
                String message = jsonBody.optString("message");
                if ("success".equals(message)) {
                    statusCode = 200;
                    break;
                } else {
                    statusCode = 101;
                }
            } catch (Exception ex) {
                if (ex instanceof ResponseCodeException) {
                    statusCode = ((ResponseCodeException) ex).getResponseCode();
                    // Without the stop setting, or for a non-5xx code, the next host is still
                    // tried and its result replaces this code.
                    if (config.settings.isStopOnServerError() && isServerError(statusCode)) {
                        break;
                    }
                } else {
                    Logger.log("U SHALL NOT PASS!", ex);
                }
            }
        }
        if (response != null) {
            config.applyServerResponse(response);
            JSONObject blockList = response.optJSONObject("blocklist");
            if (blockList != null) {
                JSONArray blocklistv1 = blockList.optJSONArray("v1");
                JSONArray blocklistv3 = blockList.optJSONArray("v3");

                // Blank and non-string entries are skipped; duplicates collapse in the set before
                // being added to the config's lists.
                Set<String> listv1 = new HashSet<String>(blocklistv1 != null ? blocklistv1.length() : 0);
                if (blocklistv1 != null) {
                    for (int i = 0; i < blocklistv1.length(); i++) {
                        String item = blocklistv1.optString(i, null);
                        if (!TextUtils.isEmpty(item)) {
                            listv1.add(item);
                        }
                    }
                }
                Set<String> listv3 = new HashSet<String>(blocklistv3 != null ? blocklistv3.length() : 0);
                if (blocklistv3 != null) {
                    for (int i = 0; i < blocklistv3.length(); i++) {
                        String item = blocklistv3.optString(i, null);
                        if (!TextUtils.isEmpty(item)) {
                            listv3.add(item);
                        }
                    }
                }
                // The lists only grow here; entries already in the config are never removed by a
                // reply.
                config.blockListV1.addAll(listv1);
                config.blockListV3.addAll(listv3);
            }
        }
        return statusCode;
    }

    /**
     * Issues one HTTP request. readType is 0 to decode the response body as text (only
     * when the content length is below 10240), anything else to keep the raw bytes. A
     * timeout of zero or less leaves the connection's default in place. Throws
     * ResponseCodeException carrying the response code when the server answered with
     * anything but 200; debug builds read whatever came back and return it instead.
     * <p>
     * A JSON text body also gets a top-level "Set-Cookie" member holding the response's
     * Set-Cookie header, if there is one.
     */
    public static HttpResponse request(int method, String url, HashMap<String, String> headers, byte[] data, int readType, int timeout) throws ResponseCodeException {
        DataOutputStream output = null;
        InputStream input = null;
        BufferedReader reader = null;
        ByteArrayOutputStream byteOutput = null;

        if (Logger.debugEnabled) {
            Logger.log("http: " + url, null);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        Logger.log(StringUtils.newBuilder("http headers key:")
                                .append(entry.getKey())
                                .append(" value:")
                                .append(entry.getValue())
                                .toString(), null);
                    }
                }
            }
            if (data != null) {
                Logger.log(StringUtils.newBuilder("http data length:").append(data.length).toString(), null);
            }
        }

        HttpResponse httpResponse = new HttpResponse(readType);

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

            if (timeout > 0) {
                connection.setConnectTimeout(timeout);
            }
            if (method == 0) {
                connection.setDoOutput(false);
            } else if (method == 1) {
                connection.setDoOutput(true);
            } else {
                Logger.log("U SHALL NOT PASS!", null);
            }
            // A method other than 0 or 1 is logged above and then throws an index error here,
            // which the Throwable catch swallows.
            connection.setRequestMethod(httpMethods[method]);
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        connection.addRequestProperty(entry.getKey(), entry.getValue());
                    } else {
                        Logger.log("U SHALL NOT PASS!", null);
                    }
                }
            }
            // The request advertises gzip, which is why both read paths check Content-Encoding and
            // wrap the stream in GZIPInputStream.
            connection.setRequestProperty("Accept-Encoding", "gzip");

            // An empty or null body sends nothing, even for a POST with setDoOutput(true).
            if (null != data && data.length > 0) {
                output = new DataOutputStream(connection.getOutputStream());
                output.write(data);
                output.flush();
                output.close();
            }

            int responseCode = connection.getResponseCode();
            Logger.log(StringUtils.newBuilder("http responseMessage:")
                    .append(responseCode)
                    .append(" ")
                    .append(connection.getResponseMessage()).toString(), null);
            // In debug builds a non-200 answer is read like a 200 one, so callers see its body
            // instead of a ResponseCodeException.
            if (responseCode != 200 && !Logger.debugEnabled) {
                throw new ResponseCodeException(responseCode, connection.getResponseMessage());
            } else {
                if (readType == 0) {
                    // getContentLength() is -1 when the length is unknown, which passes this
                    // check. A body of 10240 bytes or more leaves body null.
                    if (connection.getContentLength() < 10240) {
                        input = connection.getInputStream();
                        String encoding = connection.getContentEncoding();
                        if ("gzip".equalsIgnoreCase(encoding)) {
                            GZIPInputStream gzipInput = new GZIPInputStream(input);
                            reader = new BufferedReader(new InputStreamReader(gzipInput));
                        } else {
                            reader = new BufferedReader(new InputStreamReader(input));
                        }
                        // available() is only a sizing hint for the buffer; the loop reads until
                        // end of stream either way.
                        StringBuilder returnBuffer = new StringBuilder(input.available());
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // readLine drops line breaks, so each line gets "\n" back; the text is
                            // re-serialized as JSON right after, so the exact whitespace does not
                            // survive.
                            returnBuffer.append(line).append("\n");
                        }
                        httpResponse.body = returnBuffer.toString();
                        // A text body that is not a JSON object throws here and is caught below,
                        // leaving body holding the raw text that was already read.
                        JSONObject jsonObject = new JSONObject(httpResponse.body);
                        String set_cookie = connection.getHeaderField("Set-Cookie");
                        // A null header value makes put remove the key, so the member only appears
                        // when the response carries Set-Cookie.
                        jsonObject.put("Set-Cookie", set_cookie);
                        httpResponse.body = jsonObject.toString();
                    } else {
                        Logger.log("U SHALL NOT PASS!", null);
                    }
                } else {
                    input = connection.getInputStream();
                    String encoding = connection.getContentEncoding();
                    if ("gzip".equalsIgnoreCase(encoding)) {
                        input = new GZIPInputStream(input);
                    }
                    byteOutput = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    int count;
                    while ((count = input.read(bytes)) != -1) {
                        byteOutput.write(bytes, 0, count);
                    }
                    httpResponse.rawBody = byteOutput.toByteArray();
                }
            }
        } catch (Throwable t) {
            Logger.log("U SHALL NOT PASS!", t);
            if (t instanceof ResponseCodeException) {
                throw (ResponseCodeException) t;
            }
        } finally {
            // Each stream is closed here whether or not the request succeeded; the output stream
            // may already be closed once the body is written.
            ResponseParser.closeQuietly(output);
            ResponseParser.closeQuietly(reader);
            ResponseParser.closeQuietly(input);
            ResponseParser.closeQuietly(byteOutput);
        }
        Logger.log(StringUtils.newBuilder("http responseBody:").append(httpResponse.body).toString(), null);
        return httpResponse;
    }

    /** Sends a request and returns its body as text, or null when none could be read. */
    public static String requestBody(int method, String url, HashMap<String, String> headers, byte[] data) throws ResponseCodeException {
        // Text mode with no timeout override, so the connection's default connect timeout applies.
        return request(method, url, headers, data, 0, -1).body;
    }

    /**
     * Polls <code>/simulator/limited_mobile/try_link</code> about once per second until
     * the server answers with retry == 0 or retry == 2, or until <code>task</code>
     * is cancelled.
     *
     * @return the last response body parsed as JSON, or null when the server ended
     *         polling with retry == 0 or no body was received
     */
    public static JSONObject pollTryLink(AsyncTask<?, ?, ?> task, String appId, String appVersionCode, int width, int height, String deviceId) {
        String sync_id = "";
        JSONObject reqJson = new JSONObject();
        String responseBody = null;
        try {
            JSONObject header = buildHeader(appId, appVersionCode);
            // The bridge header is merged over the base header before the device fields, so width,
            // height, device_id and device_model always come from the arguments.
            ResponseParser.mergeJson(header, AppBridge.bridge.getHeader());
            header.put("width", width);
            header.put("height", height);
            header.put("device_id", deviceId);
            header.put("device_model", Build.MODEL);
            reqJson.put("header", header);
        } catch (JSONException e) {
            Logger.log("U SHALL NOT PASS!", e);
            return null;
        }
        HashMap<String, String> headers = buildHeaders();
        while (!task.isCancelled()) {
            long start = System.currentTimeMillis();
            try {
                // sync_id starts empty and is replaced by the value from each reply that asks to
                // keep polling.
                reqJson.put("sync_id", sync_id);
                String url = baseUrl + "/simulator/limited_mobile/try_link";
                // A non-JSON reply or a missing data member lands in the catch below, so the loop
                // keeps polling with the previous sync_id instead of stopping.
                responseBody = requestBody(1, url, headers, RequestEncoder.encode(reqJson.toString()));
                JSONObject respJson = new JSONObject(responseBody);
                // retry == 0 ends polling with null; retry == 2 breaks out so the last body is
                // parsed and returned; any other value keeps polling with the sync_id the server
                // just sent.
                int retry = respJson.getJSONObject("data").getInt("retry");
                if (retry == 0) {
                    return null;
                }
                if (retry == 2) {
                    break;
                }
                sync_id = respJson.getJSONObject("data").getString("sync_id");
            } catch (Exception e) {
                Logger.log("", e);
            }
            // Only the time left in the one-second slot is slept. A request taking 300 ms sleeps
            // 700 ms; one taking 1000 ms or more starts the next request at once.
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed < 1000) {
                try {
                    // An interrupt is logged and swallowed, so only task.isCancelled() can end
                    // the loop besides the server's retry value.
                    Thread.sleep(1000 - elapsed);
                } catch (InterruptedException e) {
                    Logger.log("", e);
                }
            }
        }
        // responseBody still holds the body of the last request that returned, so a cancel right
        // after a successful answer returns that answer.
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        try {
            return new JSONObject(responseBody);
        } catch (JSONException e) {
            Logger.log("U SHALL NOT PASS!", e);
            return null;
        }
    }

    /**
     * Posts qr_param to <code>/simulator/mobile/login</code> and returns the JSON
     * reply, or null when the server answered with anything but 200, read an empty
     * body, or returned unparsable JSON.
     */
    public static JSONObject mobileLogin(String appId, String appVersionCode, int width, int height, String deviceId, String qrParam) {
        String responseBody = null;
        JSONObject reqJson = new JSONObject();
        try {
            JSONObject header = buildHeader(appId, appVersionCode);
            header.put("width", width);
            header.put("height", height);
            header.put("device_id", deviceId);
            reqJson.put("header", header);
            reqJson.put("qr_param", qrParam);
        } catch (JSONException e) {
            Logger.log("U SHALL NOT PASS!", e);
            return null;
        }
        HashMap<String, String> headers = buildHeaders();
        try {
            // A non-200 answer is dropped on purpose here; responseBody then stays null and the
            // method returns null.
            responseBody = requestBody(1, baseUrl + "/simulator/mobile/login", headers, RequestEncoder.encode(reqJson.toString()));
        } catch (ResponseCodeException ex) {
        }
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        try {
            return new JSONObject(responseBody);
        } catch (JSONException e) {
            Logger.log("U SHALL NOT PASS!", e);
            return null;
        }
    }

    /**
     * Activation request: sends <code>installUrl</code> carrying the device fields picked
     * out of <code>params</code> (google AID, package, carrier, SIM data, timezone, oaid)
     * and a req_id. Succeeds on a reply whose message is "success".
     */
    public static boolean activate(String installUrl, JSONObject params) {
        JSONObject response = null;
        String respBody = null;
        StringBuilder urlBuilder = new StringBuilder(installUrl);

        appendParam(urlBuilder, "google_aid", RequestBuilder.optValue(params, "google_aid", null, String.class));

        // raw offset in hours, clamped to [-12, 12]
        float timeZone = TimeZone.getDefault().getRawOffset() * 1.0f / 3600000;
        // The offset is the zone's standard offset without daylight saving, in hours as a float.
        // UTC+5:30 gives "5.5", UTC-3 gives "-3.0", and anything past 12 hours is written as
        // "12.0".
        appendParam(urlBuilder, "timezone", timeZone < -12.0f ? "-12.0" : ("" + (timeZone > 12.0f ? 12.0f : timeZone)));

        String realPackage = RequestBuilder.optValue(params, "real_package_name", null, String.class);
        // package and real_package_name are sent only as a pair, when a real package name is
        // present.
        if (!TextUtils.isEmpty(realPackage)) {
            appendParam(urlBuilder, "package", RequestBuilder.optValue(params, "package", null, String.class));
            appendParam(urlBuilder, "real_package_name", realPackage);
        }

        appendParam(urlBuilder, "carrier", RequestBuilder.optValue(params, "carrier", null, String.class));
        appendParam(urlBuilder, "mcc_mnc", RequestBuilder.optValue(params, "mcc_mnc", null, String.class));
        appendParam(urlBuilder, "sim_region", RequestBuilder.optValue(params, "sim_region", null, String.class));
        appendParam(urlBuilder, "app_version_minor", RequestBuilder.optValue(params, "app_version_minor", null, String.class));
        appendParam(urlBuilder, "build_serial", RequestBuilder.optValue(params, "build_serial", null, String.class));
        JSONArray simSerialNumber  = RequestBuilder.optValue(params, "sim_serial_number", null, JSONArray.class);
        if (simSerialNumber != null && simSerialNumber.length() > 0) {
            try {
                // Serials from every entry are joined with commas. Two entries "a" and "b" give
                // "a,b"; an entry without the member contributes an empty string, giving for
                // example "a,".
                StringBuilder sb = new StringBuilder(((JSONObject) simSerialNumber.get(0)).optString("sim_serial_number"));
                for (int i = 1; i < simSerialNumber.length(); i++) {
                    // A non-object entry throws a ClassCastException here; only JSONException is
                    // caught, so that one would leave this method.
                    JSONObject child = (JSONObject) simSerialNumber.get(i);
                    String serial_number = child.optString("sim_serial_number");
                    sb.append(",");
                    sb.append(serial_number);
                }
                appendParam(urlBuilder, "sim_serial_number", sb.toString());
            } catch (JSONException e) {
                Logger.log("failed to get sim_serial_number", e);
            }
        }

        JSONObject oaid = RequestBuilder.optValue(params, "oaid", null, JSONObject.class);
        String oaid_str = OaidReader.readId(oaid);
        if (!TextUtils.isEmpty(oaid_str)) {
            appendParam(urlBuilder, "oaid", oaid_str);
        }

        String url = urlBuilder.toString();
        {   // try to add req_id
            String value = RequestIdProvider.instance.nextId();

            try {
                String key = "req_id";
                if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                    // req_id goes through Uri.Builder rather than appendParam, so it is added even
                    // after the other parameters and encoded by the builder.
                    url = Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
                }
            } catch (Throwable throwable) {
                Logger.log("addQuery", throwable);
            }
        }

        try {
            // appendTtInfo runs last so the whole query, req_id included, goes into tt_info when
            // encryption is on.
            respBody = AppBridge.bridge.getNetworkClient().get(appendTtInfo(url), null);
            Logger.log("request active success: " + respBody, null);
        } catch (Exception ex) {
            Logger.log("", ex);
            Logger.log("request active error.", ex);
        }

        // Any exception from the GET leaves respBody null, which makes the result false.
        if (respBody != null) {
            try {
                response = new JSONObject(respBody);
                updateServerTime(response);
            } catch (JSONException ex) {
                Logger.log("", ex);
                Logger.log("parse active response error:" + respBody, ex);
            }
        }

        // The message defaults to "" so a reply without one counts as a failure.
        return response != null && "success".equals(response.optString("message", ""));
    }

    /**
     * Keeps only the TT-specific query parameters of <code>url</code> and adds the
     * whole original query, encoded and base64'd, as a "tt_info" query parameter.
     * The url is returned unchanged when it is empty or encryption is off.
     */
    public static String appendTtInfo(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!AppBridge.bridge.isEncryptEnabled()) {
            return url;
        }
        Uri.Builder builder;
        String query;
        Uri uri;
        String value;
        byte[] bytes;
        uri = Uri.parse(url);

        // The query is read before it is cleared; with no query at all, getQuery() returns null
        // and that null is what gets encoded.
        query = uri.getQuery();
        List<Pair<String, String>> ttParams = new ArrayList<Pair<String, String>>();

        // Only aid, app_version, tt_data and device_id stay in the clear, in that order, and empty
        // values are dropped.
        for (String key : ttQueryKeys) {
            value = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(value)) {
                ttParams.add(new Pair<String, String>(key, value));
            }
        }

        builder = uri.buildUpon();
        builder.clearQuery();
        for (Pair<String, String> entry : ttParams) {
            builder.appendQueryParameter(entry.first, entry.second);
        }
        // URL_SAFE keeps the value usable in a query, and Uri.Builder escapes it again when
        // appending.
        bytes = Base64.encode(RequestEncoder.encode(query), Base64.URL_SAFE);
        builder.appendQueryParameter("tt_info", new String(bytes));
        return builder.build().toString();
    }

    /** Returns <code>url</code> with only the query parameters named in <code>params</code>. */
    public static String filterQueryParams(String url, String[] params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // A HashMap is used, so the kept parameters come back in no fixed order, and a key
        // repeated in params is kept once with its first value.
        Map<String, String> queryParams = new HashMap<String, String>(params.length);
        for (String key : params) {
            String value = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(value)) {
                queryParams.put(key, value);
            }
        }
        Uri.Builder builder = uri.buildUpon();
        builder.clearQuery();
        for (String key : queryParams.keySet()) {
            builder.appendQueryParameter(key, queryParams.get(key));
        }
        return builder.build().toString();
    }

    /** Headers carried by every simulator request. */
    public static HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>(2);
        String cType;
        // The content type follows the encryption switch, which must match whether RequestEncoder
        // output or plain JSON is posted.
        if (AppBridge.bridge.isEncryptEnabled()) {
            cType = "application/octet-stream;tt-data=a";
        } else {
            cType = "application/json; charset=utf-8";
        }
        headers.put("Content-Type", cType);

        return headers;
    }

    /** The header member shared by the login and try_link requests. */
    public static JSONObject buildHeader(String appId, String appVersionCode) throws JSONException {
        JSONObject header = new JSONObject();
        header.put("aid", appId);
        header.put("os", "Android");
        header.put("os_version", String.valueOf(android.os.Build.VERSION.SDK_INT));
        header.put("sdk_version", "6.4.0");
        header.put("app_version", appVersionCode);
        return header;
    }

    public static void appendParam(StringBuilder urlBuilder, String key, String value) {
        // Null or empty values are skipped, so an absent field never appears as an empty "key="
        // pair.
        if (urlBuilder == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // The separator depends on whether a '?' already exists, so the first parameter starts the
        // query and later ones are joined with '&'.
        urlBuilder.append(urlBuilder.toString().indexOf('?') < 0 ? "?" : "&");
        urlBuilder.append(key);
        urlBuilder.append("=");
        urlBuilder.append(Uri.encode(value));
    }

    /**
     * Stores the response's server_time together with this device's current time, both
     * in seconds. A missing or non-positive server_time leaves the stored value untouched.
     */
    public static void updateServerTime(JSONObject jsonObject) {
        try {
            long server_time = jsonObject.optLong("server_time");
            // optLong returns 0 for a missing or non-numeric member, which this check treats as
            // absent.
            if (server_time > 0) {
                JSONObject time = new JSONObject();
                time.put("server_time", server_time);
                // Both times are in seconds so callers can compare the stored pair directly when
                // estimating the server clock.
                time.put("local_time", System.currentTimeMillis() / 1000);
                serverTime = time;
            }
        } catch (Exception ex) {
        }
    }

    /** True for any 5xx HTTP code. */
    public static boolean isServerError(int httpResponseCode) {
        // The upper bound is exclusive, so 500 through 599 count and 600 does not.
        return 500 <= httpResponseCode && httpResponseCode < 600;
    }

    /** Result of {@link #request}: the text body or the raw bytes. */
    public static class HttpResponse {
        public String body;
        public byte[] rawBody;

        /**
         * readType is accepted but not stored; which field gets filled depends only on the
         * readType passed to request.
         */
        public HttpResponse(int readType) {
        }
    }

    /**
     * Uploads the given event (or an empty list when it is null) to
     * <code>/simulator/mobile/log</code>. When the reply's "keep" is false, the
     * simulator logging is switched off for this cookie.
     *
     * @return whether a parseable response with a "data.keep" member arrived
     */
    public static boolean uploadLog(JSONObject cachedEvent, String cookie) {
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("header", AppBridge.bridge.getHeader());
            JSONArray jsonArray = new JSONArray();
            if (cachedEvent != null) {
                jsonArray.put(cachedEvent);
            }
            reqJson.put("event_v3", jsonArray);
        } catch (JSONException e) {
        }
        HashMap<String, String> headers = buildHeaders();
        // The cookie identifies the simulator session; the same value is passed when logging is
        // switched off.
        headers.put("Cookie", cookie);
        boolean _keep;
        try {
            // A null body from requestBody makes the JSONObject constructor throw, which ends in
            // the false result.
            JSONObject resp_json = new JSONObject(requestBody(1, baseUrl + "/simulator/mobile/log", headers, RequestEncoder.encode(reqJson.toString())));
            _keep = resp_json.getJSONObject("data").getBoolean("keep");
        } catch (Exception ex) {
            return false;
        }
        // Logging is only switched off on an explicit keep == false; a failed upload leaves it as
        // it was.
        if (!_keep) {
            AppBridge.bridge.setSimulatorLogging(false, cookie);
        }
        return true;
    }
}
