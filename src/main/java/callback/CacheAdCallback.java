package callback;

/** The answer of an ad cache: a cached ad, no cache strategy for the position, or an empty cache. */
public interface CacheAdCallback<T> {
    void loaded(T ad);

    /** After a cached ad was served: how many are left. */
    void loadMore(int lastCount);

    void noConfig();

    void noCache();
}
