package insert;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

public class InsertAdLoader {
    private static final InsertAdLoader INSTANCE = new InsertAdLoader();

    public static InsertAdLoader getInstance() {
        return INSTANCE;
    }

    public void loadAd(BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
    }
}
