package template;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

public class TemplateAdLoader {
    private static final TemplateAdLoader INSTANCE = new TemplateAdLoader();

    public static TemplateAdLoader getInstance() {
        return INSTANCE;
    }

    public void loadAd(BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
    }
}
