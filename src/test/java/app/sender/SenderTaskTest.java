/*
 * Each test starts with two packets. A session stored one, and a server response handed in the
 * other. SenderTask.send then delivers them to the local event-log server. In these tests send
 * returns false only at session status 0. Server errors, throttling, and the interval and sampling
 * limits all return true and leave the packets stored. stored() and the server's counters tell
 * those outcomes apart.
 */
package app.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import org.json.JSONArray;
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
public class SenderTaskTest {
    private EventLogServer server;
    private EventRecorder recorder;
    private SenderTask task;

    @Before
    public void setUp() throws Exception {
        server = EventLogServer.start();
        System.setProperty("cqqcd.eventLogUrl", server.url());
        recorder = new EventRecorder(new AppConfig(RuntimeEnvironment.getApplication(), "1128"));
        task = new SenderTask(recorder);
        ActivityTracker.createSession("stored.Page", "", 1000L, null);
        // The server-response packet's data is the body after RequestEncoder.encode, then Base64
        // without line breaks.
        String body = "{\"event_v3\":[{\"event\":\"server.Page\"}]}";
        JSONObject packet = new JSONObject().put("data", Base64.encodeToString(RequestEncoder.encode(body), Base64.NO_WRAP));
        recorder.config.applyServerResponse(new JSONObject().put("packets", new JSONArray().put(packet)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int stored() {
        return recorder.getPacketQueue().getStoredPackets().size();
    }

    @Test
    public void deliversServerThenStoredPacketsAndDropsThemOnSuccess() throws Exception {
        recorder.session.status = 0;
        // With session status 0, nothing is sent and send reports false.
        assertFalse(task.send());
        recorder.session.status = 1;

        assertTrue(task.send());
        // The server-response packet arrives first, then the stored one.
        assertEquals(2, server.events.size());
        assertEquals("server.Page", server.events.get(0).getString("event"));
        assertEquals("stored.Page", server.events.get(1).getString("event"));
        assertEquals(0, stored());
        // A send with an empty store still returns true and posts nothing.
        assertTrue(task.send());
        assertEquals(2, server.events.size());
    }

    @Test
    public void serverErrorKeepsPacketsAndStepsTheThrottleUp() {
        server.outage = 503;
        // A 503 stops after one post, keeps both packets, records the code on the second and
        // raises the throttle to level 1.
        assertTrue(task.send());
        assertEquals(1, server.appLogPosts.get());
        assertEquals(2, stored());
        assertEquals(503, recorder.getPacketQueue().getStoredPackets().get(1).lastResponseCode);
        assertEquals(1, task.throttle.level);
        // A new SenderTask on the same recorder starts at level 1, so the level outlives the task.
        assertEquals(1, new SenderTask(recorder).throttle.level);

        server.outage = 0;
        // With sendCount at the third entry of level 1's limits, the next send posts nothing, even
        // with the server healthy.
        task.throttle.sendCount = (int) Throttle.limits[1][2];
        assertTrue(task.send());
        assertEquals(1, server.appLogPosts.get());
    }

    @Test
    public void skipsPastTheIntervalLimitAndUnderFullSampling() {
        Config config = recorder.config;
        config.samplingRate = 1;
        config.intervalStart = System.currentTimeMillis();
        // The interval is full: it started now and has used its maximum sends.
        config.sendsInInterval = config.maxSendsPerInterval;
        assertTrue(task.send());
        config.samplingRate = 10000;
        config.intervalStart = 0;
        assertTrue(task.send());
        assertEquals(0, server.appLogPosts.get());
        assertEquals(2, stored());
    }
}
