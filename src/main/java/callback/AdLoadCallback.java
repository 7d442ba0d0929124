package callback;

/** The outcome of an ad request: the ad, or why there is none. */
public interface AdLoadCallback<T> {
    void onAdLoad(T ad);

    /**
     * Called instead of onAdLoad when no ad is available; msg says why.
     */
    void onAdFail(String msg);
}
