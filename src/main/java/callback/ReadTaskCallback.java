package callback;

/** What the read task page reports to its opener (kept in AdPrefs as "readTaskCall"). */
public interface ReadTaskCallback {
    /**
     * gold is the reward the read task granted.
     */
    void onReward(int gold);

    void onFail();
}
