/*
 * Runs SimulatorClient against the local event-log server. It covers sending one body to a list of
 * hosts, activation with a tt_info-wrapped query, and linking a simulator session by polling while
 * a second thread logs in. It also covers log uploads tied to the session cookie and the signature
 * hash and oaid in AppBridge's header.
 */
package app.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig;
import app.sender.server.EventLogServer;

@RunWith(RobolectricTestRunner.class)
public class SimulatorClientTest {
    private EventLogServer server;
    private EventRecorder recorder;

    @Before
    public void setUp() throws Exception {
        server = EventLogServer.start();
        // Points SimulatorClient's base address at this test's server.
        SimulatorClient.baseUrl = server.url();
        recorder = new EventRecorder(new AppConfig(RuntimeEnvironment.getApplication(), "1128"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendToHostsTriesHostsUntilSuccessAndStopsOnServerError() throws Exception {
        String appLog = server.url() + "/service/2/app_log/";
        String noTag = server.url() + "/simulator/mobile/log";
        byte[] body = RequestEncoder.encode("{\"event_v3\":[{\"event\":\"e\"}]}");
        Config config = recorder.config;
        server.blockListV3.add("blocked.Page");

        // The noTag host comes first, but the call goes on to appLog and returns 200, delivering
        // one event.
        assertEquals(200, SimulatorClient.sendToHosts(new String[]{noTag, appLog}, body, config));
        assertEquals(1, server.events.size());
        // The server's block list reaches the config through the response.
        assertTrue(config.blockListV3.contains("blocked.Page"));
        assertTrue(new JSONObject(recorder.session.getResponse()).has("server_time"));
        // An undecodable body gives 101; the noTag host alone, at 821, gives 102.
        assertEquals(101, SimulatorClient.sendToHosts(new String[]{appLog}, "garbage".getBytes(), config));
        assertEquals(102, SimulatorClient.sendToHosts(new String[]{noTag}, body, config));

        server.outage = 503;
        int posts = server.appLogPosts.get();
        // With the server failing, the second appLog host is not tried: the post count rises by
        // one and 503 is returned.
        assertEquals(503, SimulatorClient.sendToHosts(new String[]{appLog, appLog}, body, config));
        assertEquals(posts + 1, server.appLogPosts.get());
    }

    @Test
    public void activateSendsItsParametersAndReqIdWrappedInTtInfo() throws Exception {
        JSONObject params = new JSONObject().put("carrier", "Acme").put("package", "p.kg")
                .put("real_package_name", "real.pkg").put("oaid", new JSONObject().put("id", "oaid-1"));
        assertTrue(SimulatorClient.activate(server.url() + "/service/2/activate/?aid=1128", params));
        Map<String, String> received = server.activations.get(0);
        assertEquals("1128", received.get("aid"));
        assertEquals("Acme", received.get("carrier"));
        assertEquals("real.pkg", received.get("real_package_name"));
        // The nested oaid object arrives as its id under "oaid".
        assertEquals("oaid-1", received.get("oaid"));
        assertNotNull(received.get("timezone"));
        // timezone and req_id appear though the parameters lack them.
        assertNotNull(received.get("req_id"));

        // appendTtInfo keeps aid in the clear and drops the other parameters. It puts the whole
        // query, aid included, into tt_info as URL-safe Base64 of the encoded bytes.
        Uri wrapped = Uri.parse(SimulatorClient.appendTtInfo("http://h/p?aid=1&carrier=x"));
        assertEquals("1", wrapped.getQueryParameter("aid"));
        assertNull(wrapped.getQueryParameter("carrier"));
        byte[] info = Base64.decode(wrapped.getQueryParameter("tt_info"), Base64.URL_SAFE);
        assertEquals("aid=1&carrier=x", new String(EventLogServer.decode(info), StandardCharsets.UTF_8));
        AppBridge.bridge.encryptEnabled = false;
        // With encryption off, the URL comes back unchanged.
        assertEquals("http://h/p?aid=1&carrier=x", SimulatorClient.appendTtInfo("http://h/p?aid=1&carrier=x"));
    }

    @Test
    public void simulatorLinksByLoginThenKeepsLoggingOnlyForItsCookie() throws Exception {
        AsyncTask<Void, Void, Void> callback = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }
        };
        AtomicReference<JSONObject> login = new AtomicReference<>();
        // Plays the scanning side: it spins until the server holds a link, then logs in with that
        // link's key.
        Thread scanner = new Thread(() -> {
            while (server.links.isEmpty()) {
                Thread.onSpinWait();
            }
            login.set(SimulatorClient.mobileLogin("1128", "1", 720, 1280, "dev", server.links.keySet().iterator().next()));
        });
        scanner.start();
        // Returns only once the login has linked the session, as the shared cookie shows.
        JSONObject linked = SimulatorClient.pollTryLink(callback, "1128", "1", 720, 1280, "dev");
        // Joining before reading login makes the thread's result visible here.
        scanner.join();
        assertEquals(2, linked.getJSONObject("data").getInt("retry"));
        String cookie = login.get().getJSONObject("data").getString("cookie");
        assertEquals(cookie, linked.getJSONObject("data").getString("cookie"));
        // An unknown link key gives null.
        assertNull(SimulatorClient.mobileLogin("1128", "1", 720, 1280, "dev", "unknown"));

        AppBridge.bridge.setSimulatorLogging(true, cookie);
        assertTrue(SimulatorClient.uploadLog(new JSONObject().put("event", "tap"), cookie));
        assertTrue(AppBridge.bridge.simulatorLogging);
        assertEquals("tap", server.simulatorLogs.get(cookie).get(0).getString("event"));
        // A cookie the server doesn't know still returns true but turns simulator logging off.
        assertTrue(SimulatorClient.uploadLog(null, "stale"));
        assertFalse(AppBridge.bridge.simulatorLogging);
    }

    @Test
    public void headerCarriesTheSignatureHashAndOaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installs the three bytes as the app's only signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        JSONObject header = AppBridge.bridge.getHeader();
        assertEquals(Hashes.hash(new byte[]{1, 2, 3}), header.getString("sig_hash"));
        String oaid = OaidReader.readId(header.getJSONObject("oaid"));
        assertEquals(36, oaid.length());
        // A second header carries the same 36-character id, so the oaid holds across calls.
        assertEquals(oaid, OaidReader.readId(AppBridge.bridge.getHeader().getJSONObject("oaid")));
    }
}
