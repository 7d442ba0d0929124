/*
 * Hands each load straight to TTAdSdk with the config's ad id and the "模板" label. The request
 * travels with a new CAdData built from the config and the callback.
 */
package template;

import callback.AdLoadCallback;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/** The TT network's template (模板) ads. */
public class TemplateAdLoader {
    private static final TemplateAdLoader INSTANCE = new TemplateAdLoader();

    public static TemplateAdLoader getInstance() {
        return INSTANCE;
    }

    public void loadAd(BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        TTAdSdk.loadAd(config.getAdid(), "模板", new CAdData(config, callback));
    }
}
