package app.sender;

/** A job the recorder runs on its background thread (see EventRecorder.schedule). */
public abstract class Task {
    public final EventRecorder recorder;

    public Task(EventRecorder recorder) {
        this.recorder = recorder;
    }

    /**
     * Used as the log message when a run throws.
     */
    public abstract String getName();

    /** One run; true when it is done, false when it should be retried after the retry interval. */
    public abstract boolean send();

    /**
     * Also the wait after a disabled run or an exception.
     */
    public abstract long getRetryInterval();

    public abstract boolean isEnabled();

    /** The waits before the first runs; later runs follow the retry interval. */
    public abstract long[] getDelays();
}
