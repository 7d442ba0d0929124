package app.sender;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;

/**
 * The event recorder. The app creates one in onCreate: {@code new EventRecorder(new AppConfig(this, appId))}.
 * The constructor sets up the session, config, packet queue (kept in the "app_sender" preferences) and
 * AppBridge.bridge, registers ActivityTracker on the application, starts the session and schedules its
 * tasks (SenderTask) on a background thread. The latest recorder created is the one that records and runs.
 */
public class EventRecorder {
    /**
     * Set by the latest constructor; scheduled runs of an older recorder stop once they see it
     * replaced.
     */
    public static EventRecorder instance;

    public final AppConfig appConfig;
    public final Session session;
    public final Config config;
    public final Stats stats = new Stats();
    private final ArrayList<Task> tasks = new ArrayList<>();
    private final PacketQueue packetQueue;
    /** Drops events whose names the server's v3 block list holds. */
    private final SetFilter filter;
    /**
     * One daemon thread runs every task in turn, so tasks never overlap and do not keep the
     * process alive.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "event-recorder");
        thread.setDaemon(true);
        return thread;
    });

    public EventRecorder(AppConfig appConfig) {
        this.appConfig = appConfig;
        Context context = appConfig.context;
        // The same "app_sender" preferences hold the packet queue and the settings Config and
        // Throttle read.
        SharedPreferences preferences = context.getSharedPreferences("app_sender", Context.MODE_PRIVATE);
        session = new Session();
        config = new Config(preferences, session);
        packetQueue = new PacketQueue(preferences, session);
        filter = new SetFilter(config.blockListV3, new HashMap<>());
        // Set before the activity tracker is registered: its events reach PacketQueue.add, which
        // reads AppBridge.bridge for the header.
        AppBridge.bridge = new AppBridge(context, config, appConfig.appId);
        instance = this;
        ((Application) context).registerActivityLifecycleCallbacks(new ActivityTracker(appConfig));
        // 1 marks the session started; 0 means not started.
        session.status = 1;
        tasks.add(new SenderTask(this));
        for (Task task : tasks) {
            schedule(task, 0);
        }
    }

    public PacketQueue getPacketQueue() {
        return packetQueue;
    }

    /** Keeps the event as a packet for the event log server, unless the server blocks its name. */
    public static void record(SessionEvent event) {
        EventRecorder recorder = instance;
        // Events recorded before any recorder exists are dropped, not queued.
        if (recorder == null || !recorder.filter.isAllowed(event.name)) {
            return;
        }
        recorder.stats.add(event);
        try {
            // Each event becomes its own packet holding a one-element event array.
            recorder.packetQueue.add(new JSONArray().put(new JSONObject()
                    .put("event", event.name)
                    .put("time", event.time)
                    .put("duration", event.duration)
                    .put("referrer", event.referrer)
                    .put("cold_start", event.coldStart)));
        } catch (JSONException e) {
            Logger.log("record " + event.name, e);
        }
    }

    /** Runs the task after its run-th delay (or its retry interval once they are used up or a run was not done). */
    private void schedule(Task task, int run) {
        long[] delays = task.getDelays();
        // Example with delays {0, 5000}: runs wait 0, then 5000, then the retry interval every
        // time after.
        long delay = run < delays.length ? delays[run] : task.getRetryInterval();
        executor.schedule(() -> {
            if (instance != this) {
                return;
            }
            boolean done = false;
            // A disabled task is not run but is still rescheduled at the retry interval.
            if (task.isEnabled()) {
                try {
                    done = task.send();
                } catch (RuntimeException e) {
                    Logger.log(task.getName(), e);
                }
            }
            schedule(task, done ? Math.min(run + 1, delays.length) : delays.length);
        }, delay, TimeUnit.MILLISECONDS);
    }
}
