/*
 * Holds app-wide ad settings in one shared instance, starts three ad SDKs (GDTADManager, KsAdSDK,
 * TTAdSdk), and routes ad requests to per-type loader classes. The expected call order is init
 * first, which stores the context, app name and flags and loads AdConfig; then the initGdt, initKs
 * and initTt calls, which read that config and those fields; then setUserProperty. The load
 * methods ask a cache manager first and fall back to the matching request method only when no
 * cache strategy is configured. Each request method records a "request" hit, reduces the type code
 * to its base form and picks a loader with a switch. State is shared through static cold-boot
 * flags and counters and first-request flags kept in AdPrefs.
 */
package adsdk;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import callback.AdLoadCallback;
import callback.CacheAdCallback;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.meltezo.adsdkgroup.api.ApiManager;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataGdtTemplate;
import com.meltezo.adsdkgroup.model.CAdDataGdtTemplate2;
import com.meltezo.adsdkgroup.model.CAdDataJsAdTemplate;
import com.meltezo.adsdkgroup.model.CAdDataKSTemplate;
import com.meltezo.adsdkgroup.model.CAdDataKsDraw;
import com.meltezo.adsdkgroup.model.CAdDataTTInteraction;
import com.meltezo.adsdkgroup.model.CAdDataTbsTemplate;
import com.meltezo.adsdkgroup.model.CAdDataZk;
import com.meltezo.adsdkgroup.model.Insert.CAdDataGDTInsert;
import com.meltezo.adsdkgroup.model.Insert.CAdDataGDTInsert2;
import com.meltezo.adsdkgroup.model.Insert.CAdDataKSInterstitical;
import com.meltezo.adsdkgroup.model.Insert.CAdDataTTInsert;
import com.meltezo.adsdkgroup.model.banner.CAdDataGdtBanner;
import com.meltezo.adsdkgroup.model.banner.CAdDataTTBanner;
import com.meltezo.adsdkgroup.model.cache.AdCacheManager;
import com.meltezo.adsdkgroup.model.cache.FullScreenAdCacheManager;
import com.meltezo.adsdkgroup.model.splash.CAdDataApiSplash;
import com.meltezo.adsdkgroup.model.splash.CAdDataGdtSplash;
import com.meltezo.adsdkgroup.model.splash.CAdDataKsSplash;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdDataGDTFullScreenVideoInteraction;
import com.meltezo.adsdkgroup.model.video.CAdDataTTFullScreenVideoInteraction;
import com.meltezo.adsdkgroup.model.video.CAdRewardZK;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.model.video.CAdVideoGdtReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoGdtReward2;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsDraw;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsFull;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoTTReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoZK;
import com.meltezo.adsdkgroup.utils.Ui;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;

import common.AdLogger;
import common.AdConfig;
import common.AdPrefs;

import loader.DefaultAdLoader;

import utils.PermissionUtils;
import utils.ProcessUtils;
import utils.StringUtils;

import java.util.Objects;

/**
 * 广告Sdk初始化
 */

public class AdManager {

    /**
     * Application context stored by init and read by the SDK init methods, the permission checks
     * and createRewardChannel; it stays null until init runs, so those calls must come after it.
     */
    public Context appContext;

    /**
     * 渠道名称
     */
    public String channel;
    /**
     * 进程名称
     */
    public String processName;
    /**
     * 头条
     */
    public String ttAppId;
    /**
     * 广点通
     */
    public String gdtAppId;
    /**
     * 快手
     */
    public String ksAppId;

    /**
     * 是否开启广告
     */
    public boolean adEnabled = true;
    /**
     * 用户设备属性
     */
    public UserProperty userProperty;
    /**
     * 是否打印日志
     */
    public boolean debug;
    /**
     * 应用类型
     */
    public int appType;
    /**
     * 应用名称
     */
    public String appName;

    /**
     * 决定头条SDK直接下载所用的网络类型
     */
    public boolean directDownload;

    /**
     * Stored by init and returned by isNotifyEnabled; nothing else in this class reads it.
     */
    public boolean notifyEnabled;

    /**
     * Static flags shared by every instance; this class only ever sets all twelve to true
     * together, in handleColdBoot, when the user property reports a cold boot.
     */
    public static boolean coldBootFlag1, coldBootFlag2, coldBootFlag3, coldBootFlag4, coldBootFlag5, coldBootFlag6,
            coldBootFlag7, coldBootFlag8, coldBootFlag9, coldBootFlag10, coldBootFlag11, coldBootFlag12;

    /**
     * The constructor is public, so other instances can be made, but getInstance always returns
     * the single instance held by InstanceHolder.
     */
    public AdManager() {
    }

    /**
     * 获取单例
     */
    public static AdManager getInstance() {
        // Delegates to the holder class, so the instance is created the first time InstanceHolder
        // is loaded.
        return InstanceHolder.getInstance();
    }

    /**
     * 是否开启广告
     */
    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    /**
     * 设置是否Debug模式
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
        // Also switches the static AdLogger flag, so logging follows this setting. initKs and
        // initTt read debug when they run, so call this before them for the SDKs to pick it up.
        AdLogger.enabled = debug;
    }

    public void setLoadTimeout(int loadTimeout) {
    }

    ///region init

    /**
     * 初始化广点通SDK
     *
     * @param appId 广点通账号Id
     */
    public void initGdt(String appId) {
        // The switch defaults to true, so a missing IS_OPEN_GDT key still starts the SDK. When it
        // is off, gdtAppId keeps its previous value and the SDK is not started.
        if (!AdConfig.getBoolean("IS_OPEN_GDT", true)) {
            AdLogger.log("广点通Sdk未初始化");
            return;
        }
        gdtAppId = appId;
        // A non-empty APPID_GDT config value overrides the argument. With argument "x" and config
        // "y", "y" is used; with an empty config value, "x" is kept.
        if (StringUtils.isNotEmpty(AdConfig.getString("APPID_GDT"))) {
            gdtAppId = AdConfig.getString("APPID_GDT");
        }
        AdLogger.log("广点通AppId:" + gdtAppId);
        // Uses appContext, so init must already have run; otherwise the SDK receives a null
        // context.
        GDTADManager.getInstance().initWith(appContext, gdtAppId);
    }

    /**
     * 初始化快手SDK
     *
     * @param appId 快手账号Id
     */
    public void initKs(String appId) {
        // Same pattern as initGdt: IS_OPEN_KS defaults to true, and a non-empty APPID_KS config
        // value replaces the argument.
        if (!AdConfig.getBoolean("IS_OPEN_KS", true)) {
            AdLogger.log("快手sdk未初始化");
            return;
        }
        ksAppId = appId;
        if (StringUtils.isNotEmpty(AdConfig.getString("APPID_KS"))) {
            ksAppId = AdConfig.getString("APPID_KS");
        }
        AdLogger.log("ksAppId:" + ksAppId);
        // Reads the context through the singleton instead of this instance's field; on the
        // singleton these are the same object. appName and debug are read now, so init and
        // setDebug must come first.
        KsAdSDK.init(AdManager.getInstance().getContext(), new SdkConfig.Builder().appId(ksAppId)
                .appName(appName)
                .showNotification(true)
                .debug(debug)
                .build());
    }

    /**
     * 初始化头条SDK
     *
     * @param appId 头条账号Id
     */
    public void initTt(String appId) {
        if (!AdConfig.getBoolean("IS_OPEN_TT", true)) {
            AdLogger.log("头条sdk未初始化");
            return;
        }
        ttAppId = appId;
        if (StringUtils.isNotEmpty(AdConfig.getString("APPID_TT"))) {
            ttAppId = AdConfig.getString("APPID_TT");
        }
        AdLogger.log("ttAppId:" + ttAppId);
        // The callback only logs the outcome. A failed start is not retried and is not reported to
        // any caller.
        TTAdSdk.InitCallback initCallback = new TTAdSdk.InitCallback() {
            @Override
            public void fail(int code, String msg) {
                AdLogger.log("adSdk **** tt init fail");
            }

            @Override
            public void success() {
                AdLogger.log("adSdk **** tt init success：");
            }
        };
        // The two branches build the same configuration and differ only in the arguments given to
        // directDownloadNetworkType: none when directDownload is true, (4, 3) when it is false.
        if (directDownload) {
            TTAdSdk.init(appContext, new TTAdConfig.Builder().appId(ttAppId)
                    .useTextureView(true) //使用TextureView控件播放视频
                    .appName(appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(debug)
                    .directDownloadNetworkType()
                    .supportMultiProcess(false)
                    .debug(debug)
                    .customController(new TTCustomController() {
                        @Override
                        public String getDevOaid() {
                            // The outer userProperty field is read each time the SDK asks, so a
                            // property set after initTt is still seen. An empty string is returned
                            // while it is null.
                            return userProperty == null ? "" : userProperty.getOaid();
                        }
                    })
                    .build(), initCallback);
        } else {
            TTAdSdk.init(appContext, new TTAdConfig.Builder().appId(ttAppId)
                    .useTextureView(true) //使用TextureView控件播放视频
                    .appName(appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(debug)
                    .directDownloadNetworkType(4, 3)
                    .supportMultiProcess(false)
                    .debug(debug)
                    .customController(new TTCustomController() {
                        @Override
                        public String getDevOaid() {
                            return userProperty == null ? "" : userProperty.getOaid();
                        }
                    })
                    .build(), initCallback);
        }

    }

    /**
     * 设置用户属性
     */
    public void setUserProperty(UserProperty userProperty) {
        // The field must be assigned before handleColdBoot runs, because uploadPermissionConfig
        // reads the product through getInstance().getUserProperty(). On the singleton that is this
        // same field.
        this.userProperty = userProperty;
        handleColdBoot(userProperty);
    }
    ///endregion

    public String getChannel() {
        return channel;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppName() {
        return appName;
    }

    public String getProcessName() {
        return processName;
    }

    public Context getContext() {
        return appContext;
    }

    public UserProperty getUserProperty() {
        return userProperty;
    }

    /**
     * Eager holder: INSTANCE is built once, when the JVM initializes this nested class, which
     * happens on the first getInstance call.
     */
    public static final class InstanceHolder {
        public static final AdManager INSTANCE = new AdManager();

        public static AdManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * sdk相关权限配置，上报各项权限情况
     */
    public final void uploadPermissionConfig() {
        // Sends one "AdData" event holding the product, four permission-check results for
        // appContext and the permission config's toString in extend1. It reads userProperty from
        // the singleton, so it needs appContext from init and a user property already set.
        HitProperty.hit("AdData")
                .put("ad_action", "upload_permission_config")
                .put("product", getInstance().getUserProperty().getProduct())
                .put("element_uri", PermissionUtils.checkUriPermission(appContext))
                .put("element_name", PermissionUtils.checkNamePermission(appContext))
                .put("element_page", PermissionUtils.checkPagePermission(appContext))
                .put("ad_page", PermissionUtils.checkAdPagePermission(appContext))
                .put("extend1", PermissionUtils.getPermissionConfig(appContext).toString())
                .send();
    }

    /**
     * 初始化
     */
    public void init(Context context, String channel, int appType, String appName, boolean directDownload, boolean notifyEnabled) {
        this.appContext = context;
        this.channel = channel;
        this.appType = appType;
        this.appName = appName;
        // The process name is worked out from the context passed here and stored once; later calls
        // to getProcessName return this stored value.
        this.processName = ProcessUtils.getProcessName(context);
        this.directDownload = directDownload;
        this.notifyEnabled = notifyEnabled;


        //初始化广告配置
        AdConfig.init(context);

        // Runs last, after appContext is assigned and AdConfig is initialized, because it needs
        // the context to reach the notification service.
        createRewardChannel();
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDirectDownload() {
        return directDownload;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }


    public final void handleColdBoot(UserProperty userProperty) {
        // The flags are only raised, never cleared, so a later non-cold-boot property leaves them
        // true. The permission upload after this block runs in both cases.
        if (userProperty != null && userProperty.isColdBoot()) {//冷启动
            coldBootFlag1 = true;
            coldBootFlag2 = true;
            coldBootFlag3 = true;
            coldBootFlag4 = true;
            coldBootFlag5 = true;
            coldBootFlag6 = true;
            coldBootFlag7 = true;
            coldBootFlag8 = true;
            coldBootFlag9 = true;
            coldBootFlag10 = true;
            coldBootFlag11 = true;
            coldBootFlag12 = true;
        }
        uploadPermissionConfig();
    }

    /**
     * 创建奖励发放通知渠道
     */
    public void createRewardChannel() {
        // Notification channels exist only from API 26 (O) upward; on older versions nothing is
        // done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Looking the channel up by its "reward" id first means repeated init calls create it
            // only once; an existing channel is left as it is.
            NotificationChannel channel = notificationManager.getNotificationChannel("reward");
            if (channel == null) {
                channel = new NotificationChannel("reward", "奖励发放", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    ///region 请求广告

    /**
     * 全屏视频-加载（缓存）
     *
     * @param activity     上下文
     * @param adRequestOpt 配置
     * @param callback     加载回调
     */
    public void loadFullScreenVideo(final Activity activity, final BaseAdRequestConfig adRequestOpt, final AdLoadCallback<CAdVideoData> callback) {
        final BaseAdRequestConfig config = Objects.requireNonNull(adRequestOpt, "config can not be null");
        // Adds one to a counter stored in AdPrefs on every call: a stored 4 becomes 5. It runs
        // after the null check, so a rejected null config does not count.
        final int cur = (int) AdPrefs.getInstance().get("adFullScreenLoadLayer") + 1;
        AdPrefs.getInstance().putInt("adFullScreenLoadLayer", cur);
        // The cache manager answers through exactly one of the callback methods. loaded delivers a
        // cached ad, noConfig falls back to a live request, noCache fails, and loadMore is
        // ignored.
        FullScreenAdCacheManager.getInstance().getFullScreenVideoAd(adRequestOpt, new CacheAdCallback<CAdVideoData>() {
            @Override
            public void loaded(CAdVideoData videoAd) {
                // Marks the ad as served from cache before handing it over, so later code can tell
                // cached ads from freshly requested ones.
                videoAd.setCache(true);
                callback.onAdLoad(videoAd);
            }

            @Override
            public void loadMore(int lastCount) {
                return;
            }

            @Override
            public void noConfig() {
                // Only when no cache strategy exists for this config does a live request run, with
                // the same activity and callback.
                requestFullScreenVideo(activity, adRequestOpt, callback);
            }

            @Override
            public void noCache() {
                // The failure message carries the raw type, for example "noCache:1004".
                callback.onAdFail("noCache:" + config.getAdType());
            }

        });
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    /**
     * 自定义获取广告
     *
     * @param activity     上下文
     * @param adRequestOpt 配置
     * @param callback     获取广告回调
     */
    public void requestFullScreenVideo(Activity activity, final BaseAdRequestConfig adRequestOpt, final AdLoadCallback<CAdVideoData> callback) {
        final BaseAdRequestConfig config = adRequestOpt;
        // A null activity ends the request with an "activity is null" failure; no hit is recorded
        // and no loader runs.
        if (activity == null) {
            if (callback != null) {
                callback.onAdFail("activity is null");
            }
            return;
        }
        String isFirstRequest = "";
        // The flag is kept in AdPrefs, so only the first full-screen request whose flag is not yet
        // set gets tagged "isFirst"; every later request sends an empty tag. Reward requests use
        // their own key.
        if (!AdPrefs.getInstance().getBoolean("firstFullScreenAdRequestFlag")) {
            AdPrefs.getInstance().putBoolean("firstFullScreenAdRequestFlag", true);
            isFirstRequest = "isFirst";//第一次请求
        }
        // The hit is recorded before the type switch, so requests whose type has no loader still
        // count as requests.
        SdkHit.hit("request", adRequestOpt.getRequestPosid(), adRequestOpt.getAdid(), adRequestOpt.getAdPage(), adRequestOpt.getHitAdPostion(), false, 0L, isFirstRequest, adRequestOpt.getAdType());
        int adType = adRequestOpt.getAdType();
        // Type codes are reduced to a four-digit base by integer division. For example, 100412
        // becomes 1004 and then stays; 10041 skips the first step and becomes 1004; 1234567
        // becomes 12345 and then 1234.
        if (adType > 100000) {
            adType = adType / 100;
        }
        if (adType > 10000) {
            adType = adType / 10;
        }
        // Only the normalized value is matched. Any code that reduces to a listed case, such as
        // 10840 becoming 1084, reaches the same loader.
        switch (adType) {

            case 1004:
            case 1016:
                DefaultAdLoader.getInstance().loadVideoAd(config, callback);
                break;

            case 1019:
                new CAdVideoKsFull(config, callback);
                break;
            case 1083:
                new CAdDataTTFullScreenVideoInteraction(activity, config, callback);
                break;
            case 1084:
                new CAdDataGDTFullScreenVideoInteraction(activity, config, callback);
                break;
            default:
                // The message uses the raw, unnormalized type with no space before the text, for
                // example "adType:10999not found in this method".
                if (callback != null) {
                    callback.onAdFail("adType:" + adRequestOpt.getAdType() + "not found in this method");
                }
                break;
        }
    }

    /**
     * 激励视频-加载（缓存）
     *
     * @param activity     上下文
     * @param adRequestOpt 配置
     * @param callback     加载回调
     */
    public void loadRewardVideo(Activity activity, final BaseAdRequestConfig adRequestOpt, final AdLoadCallback<CAdVideoData> callback) {
        final BaseAdRequestConfig config = Objects.requireNonNull(adRequestOpt, "config can not be null");
        // Same counter pattern as the full-screen loader, under a separate AdPrefs key, so the two
        // counts grow on their own.
        final int cur = (int) AdPrefs.getInstance().get("adLoadLayer") + 1;
        AdPrefs.getInstance().putInt("adLoadLayer", cur);
        // Uses AdCacheManager rather than FullScreenAdCacheManager; apart from the cache source
        // and counter key, the flow matches loadFullScreenVideo.
        AdCacheManager.getInstance().getVideoAd(adRequestOpt, new CacheAdCallback<CAdVideoData>() {
            @Override
            public void loaded(CAdVideoData videoAd) {
                videoAd.setCache(true);
                callback.onAdLoad(videoAd);
            }

            @Override
            public void loadMore(int lastCount) {
                return;
            }

            @Override
            public void noConfig() {
                requestRewardVideo(activity, adRequestOpt, callback);
            }

            @Override
            public void noCache() {
                callback.onAdFail("noCache:" + config.getAdType());
            }

        });
    }

    /**
     * 自定义获取广告
     *
     * @param activity     上下文
     * @param adRequestOpt 配置
     * @param callback     获取广告回调
     */
    public void requestRewardVideo(Activity activity, final BaseAdRequestConfig adRequestOpt, final AdLoadCallback<CAdVideoData> callback) {
        final BaseAdRequestConfig config = adRequestOpt;
        if (activity == null) {
            if (callback != null) {
                callback.onAdFail("activity is null");
            }
            return;
        }
        String isFirstRequest = "";
        // Separate first-request key from the full-screen path, so each of the two paths tags its
        // own first request "isFirst".
        if (!AdPrefs.getInstance().getBoolean("firstAdRequestFlag")) {
            AdPrefs.getInstance().putBoolean("firstAdRequestFlag", true);
            isFirstRequest = "isFirst";//第一次请求
        }
        SdkHit.hit("request", adRequestOpt.getRequestPosid(), adRequestOpt.getAdid(), adRequestOpt.getAdPage(), adRequestOpt.getHitAdPostion(), false, 0L, isFirstRequest, adRequestOpt.getAdType());
        int adType = adRequestOpt.getAdType();
        if (adType > 100000) {
            adType = adType / 100;
        }
        if (adType > 10000) {
            adType = adType / 10;
        }
        switch (adType) {
            case 100:
                // These types build the ad object from the config's extension data and hand it to
                // the callback right away, with no network loader.
                callback.onAdLoad(new CAdRewardZK(config.getAdExt(), config));
                break;
            case 8:
            case 1055:
                callback.onAdLoad(new CAdVideoZK(config.getAdExt(), config));
                break;

            case 1020:
                new CAdVideoKsDraw(config, callback);
                break;
            case 1004:
            case 1016:
                DefaultAdLoader.getInstance().loadVideoAd(config, callback);
                break;

            case 1003:
            case 1015:
                new CAdVideoTTReward(activity, config, callback);
                break;
            case 1005:
                // Width and height are written into the caller's config object, so after this call
                // it carries the screen size. The same applies to 1017 and 1029.
                config.setAdWidth(Ui.getScreenWidth());//竖屏全屏
                config.setAdHight(Ui.getScreenHeight());
                DefaultAdLoader.getInstance().loadFullScreenAd(config, callback);
                break;
            case 1017:
                config.setAdWidth(Ui.getScreenWidth());
                config.setAdHight(Ui.getScreenHeight());
                DefaultAdLoader.getInstance().loadActivityVideoAd(activity, config, callback);
                break;
            case 1029:
                config.setAdWidth(Ui.getScreenWidth());//竖屏全屏
                config.setAdHight(Ui.getScreenHeight());
                DefaultAdLoader.getInstance().loadFullScreenAd(config, callback);
                break;

            case 1072:
                new CAdVideoGdtReward2(activity, config, callback);
                break;
            case 1022://API模板
                // This type is served by ApiManager from the unmodified request config.
                ApiManager.getInstance().getVideoAd(adRequestOpt, callback);
                break;
            case 1018:
                new CAdVideoKsReward(config, callback);
                break;
            case 1019:
                new CAdVideoKsFull(config, callback);
                break;
            case 1010:
                break;
            case 1008:
                new CAdVideoGdtReward(activity, config, callback);
                break;

            default:
                if (callback != null) {
                    callback.onAdFail("adType:" + adRequestOpt.getAdType() + "not found in this method");
                }
                break;
        }
    }


    /**
     * 自定义调用
     *
     * @param activity     上下文
     * @param adRequestOpt 配置
     * @param callback     获取广告回调
     */
    public void requestSplashAd(Activity activity, final BaseAdRequestConfig adRequestOpt, final AdLoadCallback<CAdSplashData> callback) {
        // The hit is wrapped so that an exception while recording it is only printed and the
        // splash load still goes ahead. Unlike the video paths, it sends isDefaultAd and
        // isGoldPosition in place of the 0L and first-request tag.
        try {
            SdkHit.hit("request", adRequestOpt.getRequestPosid(), adRequestOpt.getAdid(), adRequestOpt.getAdPage(), adRequestOpt.getHitAdPostion(), false, adRequestOpt.isDefaultAd(), adRequestOpt.isGoldPosition(), adRequestOpt.getAdType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same reduction to a four-digit base as the other request methods. For example, 10061
        // becomes 1006 and reaches the GDT splash loader.
        int adType = adRequestOpt.getAdType();
        if (adType > 100000) {
            adType = adType / 100;
        }
        if (adType > 10000) {
            adType = adType / 10;
        }
        switch (adType) {

            case 1006:
                new CAdDataGdtSplash(activity, adRequestOpt, callback);
                break;
            case 1001:
                DefaultAdLoader.getInstance().loadSplashAd(adRequestOpt, callback);
                break;
            case 1032:
                new CAdDataApiSplash(adRequestOpt, callback);
                break;

            case 1071:
                new CAdDataKsSplash(adRequestOpt, callback);
                break;
            case 28:
                break;
            default:
                if (callback != null) {
                    callback.onAdFail("adType:" + adRequestOpt.getAdType() + "not found in this method");
                }
                break;
        }
    }

    /**
     * 其他广告加载
     *
     * @param activity     上下文
     * @param adRequestOpt 配置
     * @param callback     加载回调
     */
    public void loadAd(final Activity activity, final BaseAdRequestConfig adRequestOpt, final AdLoadCallback<CAdData> callback) {
        // A null config throws a NullPointerException with this message before the cache is
        // consulted.
        final BaseAdRequestConfig config = Objects.requireNonNull(adRequestOpt, "config can not be null");
        AdCacheManager.getInstance().getAd(adRequestOpt, new CacheAdCallback<CAdData>() {
            @Override
            public void loaded(CAdData adData) {
                adData.setCache(true);
                callback.onAdLoad(adData);
            }

            @Override
            public void loadMore(int lastCount) {
                return;
            }

            @Override
            public void noConfig() {
                // Logs the raw type before falling back, so a missing cache strategy can be seen
                // in debug logs.
                AdLogger.log("adSdk **** 未配置缓存策略：" + adRequestOpt.getAdType());
                requestAd(activity, adRequestOpt, callback);
            }

            @Override
            public void noCache() {
                callback.onAdFail("noCache:" + config.getAdType());
            }
        });
    }


    /**
     * 自定义调用
     *
     * @param activity 上下文
     * @param callback 获取广告回调
     */
    public void requestAd(Activity activity, final BaseAdRequestConfig adRequestOpt, final AdLoadCallback<CAdData> callback) {
        // Unlike the two video request methods, a null config is rejected up front here, before
        // the activity check, with a NullPointerException carrying this message.
        final BaseAdRequestConfig config = Objects.requireNonNull(adRequestOpt, "config can not be null");
        if (activity == null) {
            if (callback != null) {
                callback.onAdFail("activity is null");
            }
            return;
        }
        SdkHit.hit("request", adRequestOpt.getRequestPosid(), adRequestOpt.getAdid(), adRequestOpt.getAdPage(), adRequestOpt.getHitAdPostion(), false, adRequestOpt.isDefaultAd(), adRequestOpt.isGoldPosition(), adRequestOpt.getAdType());
        int adType = adRequestOpt.getAdType();
        if (adType > 100000) {
            adType = adType / 100;
        }
        if (adType > 10000) {
            adType = adType / 10;
        }
        // Cases either build a loader object that reports through the callback itself, or delegate
        // to a shared loader singleton. Case 7 alone builds the ad and delivers it at once.
        switch (adType) {
            case 7:
                callback.onAdLoad(new CAdDataZk(config));
                break;
            case 1057:
                new CAdDataGdtTemplate2(activity, adRequestOpt, callback);
                break;
            case 1027:
                new CAdDataTbsTemplate(activity, adRequestOpt, callback);
                break;
            case 1011:
                // Fully qualified loader classes from other packages; like DefaultAdLoader, they
                // receive the config and callback and report the result themselves.
                template.TemplateAdLoader.getInstance().loadAd(adRequestOpt, callback);
                break;
            case 1005:
                DefaultAdLoader.getInstance().loadExpressAd(adRequestOpt, callback);
                break;
            case 1017:
                DefaultAdLoader.getInstance().loadActivityExpressAd(activity, adRequestOpt, callback);
                break;
            case 1002:
                DefaultAdLoader.getInstance().loadFeedAd(adRequestOpt, callback);
                break;
            case 1009://API 模板
                ApiManager.getInstance().getAd(adRequestOpt, callback);
                break;
            case 1020:
                new CAdDataKsDraw(adRequestOpt, callback);
                break;
            case 1007:
                new CAdDataGdtTemplate(activity, adRequestOpt, callback);
                break;

            case 1021:
                insert.InsertAdLoader.getInstance().loadAd(adRequestOpt, callback);
                break;
            case 1014:
                DefaultAdLoader.getInstance().loadActivityAd(activity, adRequestOpt, callback);
                break;
            case 1061:
                new CAdDataTTInsert(activity, adRequestOpt, callback);
                break;
            case 1062:
                new CAdDataGDTInsert(activity, adRequestOpt, callback);
                break;
            case 1073:
                new CAdDataGDTInsert2(activity, adRequestOpt, callback);
                break;

            case 1050:
                new CAdDataJsAdTemplate(activity, adRequestOpt, callback);
                break;
            case 1090:
                new CAdDataKSTemplate(activity, adRequestOpt, callback);
                break;

            case 1067:
                new CAdDataTTBanner(activity, adRequestOpt, callback);
                break;
            case 1068:
                new CAdDataGdtBanner(activity, adRequestOpt, callback);
                break;
            case 1087:
                new CAdDataKSInterstitical(activity, adRequestOpt, callback);
                break;
            case 1081:
                new CAdDataTTInteraction(activity, adRequestOpt, callback);
                break;

            default:
                if (callback != null) {
                    callback.onAdFail("adType:" + adRequestOpt.getAdType() + "not found in this method");
                }
                break;
        }
    }


    /**
     * 检查缓存是否需要加载
     */
    public void checkCacheAndLoad() {
        // Asks only AdCacheManager to check its cache; FullScreenAdCacheManager is not touched by
        // this call.
        AdCacheManager.getInstance().checkCacheNeedLoad();
    }


    ///endregion

    public String getSdkVersion(){
        // Returns a fixed string literal compiled into this class; it is not read from config or
        // any SDK.
        return "2.0.4.3.2";
    }
}
