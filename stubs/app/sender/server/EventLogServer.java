/*
 * Stand-in for the event log server, which can't be had here: a small working replacement (JDK HttpServer on a
 * loopback port chosen at start) for the routes the app's event sender calls. It decodes what it receives
 * (RequestEncoder's encoding when the content type says "tt-data=a", and the tt_info query) and answers from its
 * own state:
 *   POST /service/2/app_log/                  keeps the body's event_v3 events; magic_tag, message, server_time, blocklist
 *   GET  /service/2/activate/                 keeps the query (tt_info unwrapped); success once per req_id
 *   POST /simulator/limited_mobile/try_link   hands out a sync_id; retry 1 until a login links it, then 2 and its cookie
 *   POST /simulator/mobile/login              links the sync_id given as qr_param (404 for an unknown one)
 *   POST /simulator/mobile/log                keeps the events of a linked cookie; keep is false for any other cookie
 * Point the setting cqqcd.eventLogUrl (and SimulatorClient.baseUrl) at url().
 */
package app.sender.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventLogServer {
    private static final byte[] KEY = "cqqcd-tt-data-a".getBytes(StandardCharsets.UTF_8);

    /** Events received on the app log route, in order. */
    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
    /** Query parameters of each activation request. */
    public final List<Map<String, String>> activations = Collections.synchronizedList(new ArrayList<>());
    /** Event names this server blocks; sent with every app log answer. */
    public final Set<String> blockListV1 = ConcurrentHashMap.newKeySet();
    public final Set<String> blockListV3 = ConcurrentHashMap.newKeySet();
    /** sync_id to the cookie of the login that linked it ("" while pending). */
    public final Map<String, String> links = new ConcurrentHashMap<>();
    /** Events uploaded to the simulator log, per cookie. */
    public final Map<String, List<JSONObject>> simulatorLogs = new ConcurrentHashMap<>();
    public final AtomicInteger appLogPosts = new AtomicInteger();
    /** While not 0, the HTTP status every app log POST gets (the server being down, e.g. 503). */
    public volatile int outage;

    private final Set<String> requestIds = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    private EventLogServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                reply(exchange, 500, new JSONObject().toString());
            }
        });
    }

    public static EventLogServer start() throws IOException {
        EventLogServer logServer = new EventLogServer();
        logServer.server.start();
        return logServer;
    }

    /** Base URL, no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Undoes RequestEncoder's encoding: XOR with the shared key, then gunzip. */
    public static byte[] decode(byte[] data) throws IOException {
        byte[] gzipped = data.clone();
        for (int i = 0; i < gzipped.length; i++) {
            gzipped[i] ^= KEY[i % KEY.length];
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gzipped))) {
            return in.readAllBytes();
        }
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        long serverTime = System.currentTimeMillis() / 1000;
        if (path.equals("/service/2/activate/")) {
            String ttInfo = query.remove("tt_info");
            if (ttInfo != null) {
                byte[] wrapped = Base64.getUrlDecoder().decode(ttInfo.replaceAll("\\s", ""));
                query.putAll(parseQuery(new String(decode(wrapped), StandardCharsets.UTF_8)));
            }
            activations.add(query);
            String reqId = query.get("req_id");
            boolean fresh = reqId != null && requestIds.add(reqId);
            reply(exchange, 200, new JSONObject().put("message", fresh ? "success" : "duplicate or missing req_id")
                    .put("server_time", serverTime).toString());
            return;
        }
        JSONObject body = readBody(exchange);
        if (path.equals("/service/2/app_log/")) {
            appLogPosts.incrementAndGet();
            if (outage != 0) {
                reply(exchange, outage, "");
                return;
            }
            JSONArray received = body == null ? null : body.optJSONArray("event_v3");
            if (received != null) {
                for (int i = 0; i < received.length(); i++) {
                    events.add(received.getJSONObject(i));
                }
            }
            JSONObject blocklist = new JSONObject()
                    .put("v1", new JSONArray(blockListV1)).put("v3", new JSONArray(blockListV3));
            reply(exchange, 200, new JSONObject().put("magic_tag", "ss_app_log")
                    .put("message", received != null ? "success" : "bad body")
                    .put("server_time", serverTime).put("blocklist", blocklist).toString());
        } else if (path.equals("/simulator/limited_mobile/try_link") && body != null) {
            String syncId = body.optString("sync_id");
            JSONObject data = new JSONObject();
            if (syncId.isEmpty()) {
                syncId = UUID.randomUUID().toString();
                links.put(syncId, "");
            }
            String cookie = links.get(syncId);
            if (cookie == null) {
                data.put("retry", 0);
            } else {
                data.put("retry", cookie.isEmpty() ? 1 : 2).put("sync_id", syncId);
                if (!cookie.isEmpty()) {
                    data.put("cookie", cookie);
                }
            }
            reply(exchange, 200, new JSONObject().put("data", data).toString());
        } else if (path.equals("/simulator/mobile/login") && body != null && "".equals(links.get(body.optString("qr_param")))) {
            String cookie = UUID.randomUUID().toString();
            links.put(body.getString("qr_param"), cookie);
            simulatorLogs.put(cookie, Collections.synchronizedList(new ArrayList<>()));
            reply(exchange, 200, new JSONObject().put("message", "success")
                    .put("data", new JSONObject().put("cookie", cookie)).toString());
        } else if (path.equals("/simulator/mobile/log") && body != null) {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            List<JSONObject> log = cookie == null ? null : simulatorLogs.get(cookie);
            JSONArray received = body.optJSONArray("event_v3");
            if (log != null && received != null) {
                for (int i = 0; i < received.length(); i++) {
                    log.add(received.getJSONObject(i));
                }
            }
            reply(exchange, 200, new JSONObject().put("data", new JSONObject().put("keep", log != null)).toString());
        } else {
            reply(exchange, 404, "");
        }
    }

    /** The request body as JSON (decoded when the content type says so), or null when it is not JSON. */
    private static JSONObject readBody(HttpExchange exchange) {
        try {
            byte[] data = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("tt-data=a")) {
                data = decode(data);
            }
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
