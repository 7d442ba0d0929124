package rewardad

import adcallback.AdRewardVideoCallback
import adsdk.AdManager
import android.app.Activity
import callback.AdLoadCallback
import callback.RewardVideoAdListener
import com.meltezo.adsdkgroup.api.ApiManager
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.model.video.CAdVideoData
import com.mivono.utils.Toast

/**
 * A reward video for the game: [show] fetches the position's config from the ad server (position 0
 * is the app's reward position, the setting cqqcd.rewardPosId), loads its video through
 * AdManager.loadRewardVideo, shows it with the toast and calls videoComplete(ecpm) when it completes.
 * A failure to load or show goes to the fail listener.
 */
class RewardVideoAd private constructor(
    private val activity: Activity,
    private val origin: String,
    private val posId: Int,
    private val callback: AdRewardVideoCallback,
    val videoTime: Int,
    private val toast: String
) {
    /**
     * A no-op until set. Failures before a listener is set are dropped.
     */
    private var onFail: (String) -> Unit = {}

    fun setOnFailListener(listener: (String) -> Unit) {
        onFail = listener
    }

    fun show() {
        // A posId of zero or less uses the app's reward position. A setting that is not a number
        // throws.
        val position = if (posId > 0) posId else System.getProperty("cqqcd.rewardPosId", "101").toInt()
        ApiManager.getInstance().getPositionConfig(position, object : AdLoadCallback<BaseAdRequestConfig> {
            override fun onAdLoad(config: BaseAdRequestConfig) {
                // Tags the request with the origin it came from.
                config.adPage = origin
                AdManager.getInstance().loadRewardVideo(activity, config, object : AdLoadCallback<CAdVideoData> {
                    override fun onAdLoad(ad: CAdVideoData) = play(ad)
                    override fun onAdFail(msg: String) = onFail(msg)
                })
            }

            override fun onAdFail(msg: String) = onFail(msg)
        })
    }

    private fun play(ad: CAdVideoData) {
        // The listener is set before show, so a completion or error is not missed.
        ad.rewardVideoAdListener = object : RewardVideoAdListener {
            // Passes the ad's ecpm, which SignHelper.signValue signs for the ad report.
            override fun onVideoComplete() = callback.videoComplete(ad.ecpm)
            override fun onVideoError(msg: String) = onFail(msg)
        }
        // The toast shows just before the video.
        Toast.show(toast)
        ad.show(activity)
    }

    companion object {
        @JvmStatic
        fun create(
            activity: Activity, origin: String, posId: Int, callback: AdRewardVideoCallback, videoTime: Int, toast: String
        ) = RewardVideoAd(activity, origin, posId, callback, videoTime, toast)
    }
}
