/*
 * A single shared loader that sends every request to the ad server's own ads under the "default"
 * source. The three video methods pass the caller's callback straight to getOwnVideoAd, while
 * splash and the four display kinds call getOwnAd with the callback wrapped in CAdSplashData or
 * CAdData. Each Activity variant loads exactly as its plain counterpart does.
 */
package loader;

import android.app.Activity;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.api.ApiManager;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

/** The ad server's default ads: its video ads are the SDK's own videos (CAdVideoZK), its display ads own ads (CAdData). */
public class DefaultAdLoader {
    private static final DefaultAdLoader INSTANCE = new DefaultAdLoader();

    public static DefaultAdLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Video, full-screen and activity video requests make the same call, so any difference between
     * them comes only from the config passed in.
     */
    public void loadVideoAd(BaseAdRequestConfig config, AdLoadCallback<CAdVideoData> callback) {
        ApiManager.getInstance().getOwnVideoAd("default", config, callback);
    }

    public void loadFullScreenAd(BaseAdRequestConfig config, AdLoadCallback<CAdVideoData> callback) {
        ApiManager.getInstance().getOwnVideoAd("default", config, callback);
    }

    public void loadActivityVideoAd(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdVideoData> callback) {
        ApiManager.getInstance().getOwnVideoAd("default", config, callback);
    }

    public void loadSplashAd(BaseAdRequestConfig config, AdLoadCallback<CAdSplashData> callback) {
        // Splash differs from the display ads only in its wrapper, CAdSplashData.
        ApiManager.getInstance().getOwnAd("default", config, new CAdSplashData(config, callback));
    }

    /**
     * Shared path for the four public display-ad methods; the CAdData wraps the same config and
     * callback.
     */
    private void loadDisplayAd(BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        ApiManager.getInstance().getOwnAd("default", config, new CAdData(config, callback));
    }

    public void loadExpressAd(BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        loadDisplayAd(config, callback);
    }

    public void loadActivityExpressAd(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        loadDisplayAd(config, callback);
    }

    public void loadFeedAd(BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        loadDisplayAd(config, callback);
    }

    public void loadActivityAd(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        loadDisplayAd(config, callback);
    }
}
