package adcallback

/** What the game is told when a reward video completes: the ad's price. */
abstract class AdRewardVideoCallback {
    /**
     * Called once the video has played to its end; ecpm is that ad's price.
     */
    abstract fun videoComplete(ecpm: Int)
}
