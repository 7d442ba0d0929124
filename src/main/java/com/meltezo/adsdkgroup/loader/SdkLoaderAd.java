package com.meltezo.adsdkgroup.loader;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltezo.adsdkgroup.api.ApiManager;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.meltezo.adsdkgroup.model.task.ReadTask;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;

/**
 * The ad server's read tasks (at the setting cqqcd.adBaseUrl): a position's open tasks, and a read
 * task's completion. Each call runs in the background and replies on the main thread.
 */
public class SdkLoaderAd {
    private static final SdkLoaderAd INSTANCE = new SdkLoaderAd();
    private final Gson gson = new Gson();

    public static SdkLoaderAd getInstance() {
        return INSTANCE;
    }

    private Observable<BaseResponse> call(String path, FormBody form) {
        // fromCallable defers the blocking call until subscribe. A thrown IOException, a non-zero
        // code included, reaches onError.
        return Observable.fromCallable(() -> ApiManager.getInstance().call(path, form))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<ReadTask>> getReadTasks(int posId) {
        // Gson gives null for a null data field, and map rejects a null result, so an empty reply
        // arrives as onError.
        return call("readTasks?posId=" + posId, null)
                .map(response -> gson.<List<ReadTask>>fromJson(response.data, new TypeToken<List<ReadTask>>() {
                }.getType()));
    }

    /** Marks the position's task done; the ad server grants its reward. */
    public Observable<BaseResponse> changeState(String adId, int posId) {
        // posId and rewardGold travel as decimal text in the form.
        return call("readTask/state", new FormBody.Builder().add("adId", adId).add("posId", String.valueOf(posId)).build());
    }

    public Observable<BaseResponse> addReadTaskReward(String adId, int rewardGold, int posId) {
        return call("readTask/reward", new FormBody.Builder().add("adId", adId)
                .add("rewardGold", String.valueOf(rewardGold)).add("posId", String.valueOf(posId)).build());
    }
}
