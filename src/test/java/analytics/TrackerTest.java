/*
 * Records a page hit and a click through Tracker, then sends them with a SenderTask over an
 * EventRecorder built with "1128". It checks that the local event-log server received both, in
 * order.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig;
import app.sender.EventRecorder;
import app.sender.SenderTask;
import app.sender.server.EventLogServer;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    @Test
    public void hitsReachTheEventLogServer() throws Exception {
        EventLogServer server = EventLogServer.start();
        try {
            // The property carries the local server's address and is set before the recorder and
            // sender exist.
            System.setProperty("cqqcd.eventLogUrl", server.url());
            EventRecorder recorder = new EventRecorder(new AppConfig(RuntimeEnvironment.getApplication(), "1128"));
            Tracker.INSTANCE.hitPage("invite");
            Tracker.INSTANCE.hitClick("invite", "share");
            assertTrue(new SenderTask(recorder).send());
            assertEquals("invite", server.events.get(0).getString("event"));
            // A click's event name joins page and action with a colon.
            assertEquals("invite:share", server.events.get(1).getString("event"));
        } finally {
            server.stop();
        }
    }
}
