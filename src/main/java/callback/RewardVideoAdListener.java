package callback;

/** What a video ad reports while it is shown. */
public interface RewardVideoAdListener {
    /**
     * Every default does nothing, so a listener overrides only the events it needs.
     */
    default void onAdShow() {
    }

    default void onVideoComplete() {
    }

    default void onAdClose() {
    }

    default void onAdSkip() {
    }

    default void onVideoError(String msg) {
    }
}
