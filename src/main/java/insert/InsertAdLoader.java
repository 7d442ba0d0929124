/*
 * A single shared loader that hands the TT SDK the config's ad id, a fixed label, and a CAdData
 * built from the config and the caller's callback.
 */
package insert;

import callback.AdLoadCallback;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/** The TT network's insert (插屏) ads. */
public class InsertAdLoader {
    private static final InsertAdLoader INSTANCE = new InsertAdLoader();

    public static InsertAdLoader getInstance() {
        return INSTANCE;
    }

    public void loadAd(BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        TTAdSdk.loadAd(config.getAdid(), "插屏", new CAdData(config, callback));
    }
}
