package com.meltezo.adsdkgroup.api;

import android.os.Handler;
import android.os.Looper;

import callback.AdLoadCallback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.model.video.CAdVideoZK;

import common.AdLogger;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The ad server: its remote config, the positions' configs, the own ads, and the reports. Its address
 * is the setting cqqcd.adBaseUrl. Replies are {code, message, data}; a non-zero code is a failure.
 */
public class ApiManager {
    /**
     * One client, one thread pool and one main-thread handler serve the whole process.
     */
    private static final ApiManager INSTANCE = new ApiManager();

    private interface Convert<T> {
        T apply(JsonElement data);
    }

    private final OkHttpClient client = new OkHttpClient();
    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent calls do not
     * queue behind each other.
     */
    private final ExecutorService io = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    private static String baseUrl() {
        // Read on every request, so a changed property redirects later calls. The default applies
        // only while the property is unset. Paths are appended without a slash, so the base must
        // end with one, as the default does.
        return System.getProperty("cqqcd.adBaseUrl", "https://ad.cqqcd.example/adsdk/");
    }

    /** The reply to a GET, or to a POST of form when one is given; a failure's message as an IOException. */
    public BaseResponse call(String pathAndQuery, FormBody form) throws IOException {
        Request.Builder request = new Request.Builder().url(baseUrl() + pathAndQuery);
        // Without a form the request stays a GET.
        if (form != null) {
            request.post(form);
        }
        // try-with-resources closes the response even when the code check below throws.
        try (Response response = client.newCall(request.build()).execute()) {
            BaseResponse body = gson.fromJson(response.body().string(), BaseResponse.class);
            // The HTTP status is not checked. Only the body's code decides success.
            if (body.code != 0) {
                throw new IOException(body.message);
            }
            return body;
        }
    }

    /** The reply's data. */
    public JsonElement get(String pathAndQuery) throws IOException {
        return call(pathAndQuery, null).data;
    }

    /** get() on a background thread; the converted data or the failure comes back on the main thread. */
    private <T> void get(String pathAndQuery, Convert<T> convert, AdLoadCallback<T> callback) {
        io.execute(() -> {
            try {
                // A failed conversion lands in the same catch as a network or code failure.
                T value = convert.apply(get(pathAndQuery));
                main.post(() -> callback.onAdLoad(value));
            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null", so onAdFail never gets
                // null.
                main.post(() -> callback.onAdFail(String.valueOf(e.getMessage())));
            }
        });
    }

    /** Posts the fields as a form, in the background. */
    public void post(String path, Map<String, String> fields) {
        // The reply is closed unread, and a failure is only logged. No caller learns the outcome.
        io.execute(() -> {
            FormBody.Builder form = new FormBody.Builder();
            // The map is read later on the worker thread, so it should not change after post() is
            // called.
            for (Map.Entry<String, String> field : fields.entrySet()) {
                form.add(field.getKey(), field.getValue());
            }
            try {
                client.newCall(new Request.Builder().url(baseUrl() + path).post(form.build()).build()).execute().close();
            } catch (IOException e) {
                AdLogger.log("adSdk **** post " + path + ": " + e);
            }
        });
    }

    public void getPositionConfig(int posId, AdLoadCallback<BaseAdRequestConfig> callback) {
        get("position?posId=" + posId, data -> gson.fromJson(data, BaseAdRequestConfig.class), callback);
    }

    public void getPositions(AdLoadCallback<List<BaseAdRequestConfig>> callback) {
        get("positions", data -> gson.fromJson(data, new TypeToken<List<BaseAdRequestConfig>>() {
        }.getType()), callback);
    }

    /** An own video ad of the kind ("api" or "default") for the position, shown as the SDK's own video. */
    public void getOwnVideoAd(String kind, BaseAdRequestConfig config, AdLoadCallback<CAdVideoData> callback) {
        get("ad?kind=" + kind + "&posId=" + config.getRequestPosid(), data -> new CAdVideoZK(data.getAsJsonObject(), config), callback);
    }

    public void getVideoAd(BaseAdRequestConfig config, AdLoadCallback<CAdVideoData> callback) {
        // Always the "api" kind. Use getOwnVideoAd for "default".
        getOwnVideoAd("api", config, callback);
    }

    /** An own ad of the kind ("api" or "default") for the position, as the ad server gives it. */
    public void getOwnAd(String kind, BaseAdRequestConfig config, AdLoadCallback<JsonObject> callback) {
        get("ad?kind=" + kind + "&posId=" + config.getRequestPosid(), JsonElement::getAsJsonObject, callback);
    }

    public void getAd(BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        // The same request as getOwnAd with kind "api". CAdData takes the raw object as the
        // callback.
        getOwnAd("api", config, new CAdData(config, callback));
    }
}
