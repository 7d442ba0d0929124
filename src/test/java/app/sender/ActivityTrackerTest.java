package app.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    private EventRecorder recorder;

    @Before
    public void setUp() {
        recorder = new EventRecorder(new AppConfig(RuntimeEnvironment.getApplication(), "1128"));
        AppBridge.bridge.encryptEnabled = false;
    }

    private List<JSONObject> storedEvents() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (Packet packet : recorder.getPacketQueue().getStoredPackets()) {
            events.add(new JSONObject(new String(packet.data, StandardCharsets.UTF_8)).getJSONArray("event_v3").getJSONObject(0));
        }
        return events;
    }

    @Test
    public void resumeRecordsAnOpenEventAndPauseItsClosingCopyWithDuration() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause();
        List<JSONObject> events = storedEvents();
        assertEquals(2, events.size());
        assertEquals("android.app.Activity", events.get(0).getString("event"));
        assertEquals(-1, events.get(0).getLong("duration"));
        assertEquals("android.app.Activity", events.get(1).getString("event"));
        assertTrue(events.get(1).getLong("duration") > 0);
        // the packets outlive the recorder
        assertEquals(2, new EventRecorder(new AppConfig(RuntimeEnvironment.getApplication(), "1128"))
                .getPacketQueue().getStoredPackets().size());
    }

    @Test
    public void setFilterBlocksListedNamesAndTheRecorderDropsThem() throws Exception {
        SetFilter filter = new SetFilter(new HashSet<>(List.of("a")), new HashMap<>());
        assertFalse(filter.isAllowed("a"));
        assertTrue(filter.isAllowed("b"));
        assertFalse(filter.isAllowedIn(new HashSet<>(List.of("c")), "c"));
        assertTrue(filter.isAllowedIn(new HashSet<>(), "c"));

        recorder.config.blockListV3.add("blocked.Page");
        ActivityTracker.createSession("blocked.Page", "", 1000L, null);
        ActivityTracker.createSession("open.Page", "tab", 1000L, null);
        List<JSONObject> events = storedEvents();
        assertEquals(1, events.size());
        assertEquals("open.Page:tab", events.get(0).getString("event"));
    }
}
