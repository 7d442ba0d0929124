package app.sender;

import android.os.Bundle;

/** Play-session totals: pages closed and the time spent on them since the last poll. */
public class Stats {
    private long since = System.currentTimeMillis();
    private int pages;
    private long duration;

    synchronized void add(SessionEvent event) {
        // Only closing events (duration above 0) count; opening events carry -1.
        if (event.duration > 0) {
            pages++;
            duration += event.duration;
        }
    }

    /** The totals since the last poll, then starts over; null when no page closed or less than interval passed. */
    public synchronized Bundle pollBundle(long now, long interval) {
        if (pages == 0 || now - since < interval) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("pages", pages);
        bundle.putLong("duration", duration);
        bundle.putLong("since", since);
        // The next period starts at this poll's now, so no time is counted twice.
        since = now;
        pages = 0;
        duration = 0;
        return bundle;
    }
}
