package app.sender;

/** A page event: opened with duration -1, closed by a copy carrying its duration. */
public class SessionEvent implements Cloneable {
    public String name;
    public String referrer;
    public int coldStart;
    /** When the event was recorded. */
    public long time;
    /** When the page opened; a copy keeps its original's. */
    public long startTime;
    public long duration;

    public void setTime(long time) {
        this.time = time;
        // Only the first setTime fixes startTime; a clone already has one, so its own setTime
        // keeps it.
        if (startTime == 0) {
            startTime = time;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
