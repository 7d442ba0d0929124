package app.sender;

/** The sender's downgrade state: its level steps up on server errors and down after successes; kept across restarts. */
public class Throttle {
    /** Per level: period length in ms, successes needed to step down, sender runs allowed per period. */
    public static long[][] limits = {
            {60000L, 0L, 10L},
            {300000L, 5L, 3L},
            {900000L, 10L, 1L},
    };

    public final String prefix;
    public final Config config;
    public int level;
    public long periodStart;
    public int sendCount;
    public int successCount;
    public long levelChangeTime;

    public Throttle(String prefix, Config config) {
        // The prefix keeps apart the keys of throttles sharing one preferences file.
        this.prefix = prefix;
        this.config = config;
        // A stored index outside the table is clamped, e.g. 5 becomes 2 and -1 becomes 0.
        level = Math.max(0, Math.min(limits.length - 1, config.preferences.getInt(prefix + "downgrade_index", 0)));
        levelChangeTime = config.preferences.getLong(prefix + "downgrade_time", 0L);
    }

    /** Downgrading always applies; level 0 is the normal pace. */
    public boolean isActive() {
        return true;
    }
}
