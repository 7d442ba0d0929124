/*
 * Runs a reading task: it loads a ReadTask's page in a web view, waits a set number of seconds,
 * then claims the reward from the server and reports to the ReadTaskCallback stored in AdPrefs. In
 * in-page mode the activity times the read itself with handler-posted runnables. When twiceJump is
 * set, that timer starts only after the first navigation once a 5-second wait has passed. In
 * external mode (openType 2), a ReadController counts jumps and time and calls grantReward on
 * completion. The flags taskDone, completed and backPrompted are shared by grantReward, the back
 * and close handlers and onDestroy, which reports onFail when no reward was claimed. In
 * reward-video mode, a 31-second close countdown gates leaving the page and reports to the stored
 * zkReward listener.
 */
package com.meltezo.adsdkgroup.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.ReadTaskCallback;

import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.meltezo.adsdkgroup.model.task.ReadTask;
import com.meltezo.adsdkgroup.model.video.CAdRewardZK;
import com.meltezo.adsdkgroup.utils.Ui;
import com.meltezo.adsdkgroup.view.TaskWallDialog;
import com.meltezo.adsdkgroup.view.jsbridge.BridgeWebView;
import com.tencent.smtt.sdk.WebView;

import common.AdPrefs;

import helper.ClickCallback;
import utils.StringUtils;
import helper.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import reader.ReadController;

public class ReadTaskActivity extends BrowserBaseActivity {
    /**
     * Created in init and used to post the reward, tip and wait-end runnables; onDestroy removes
     * the reward and tip callbacks and sets it to null.
     */
    public Handler handler;
    /**
     * Created only in in-page mode. It is posted from init when twiceJump is off, otherwise once
     * from the first qualifying navigation or page finish.
     */
    public Runnable rewardRunnable;
    public Runnable tipRunnable;
    /**
     * String form of task.rewardGold, used in toasts and parsed back with Integer.valueOf for the
     * ReadController.
     */
    public String rewardGold;
    public int readSeconds;
    /**
     * Fixed at 3 in init; the tip subtracts it from readSeconds, so a readTime of 30 shows
     * "继续阅读27秒".
     */
    public int tipDelaySeconds;

    public boolean backPrompted;     //  是否已经提示了回退可获得金币了
    public boolean jumpScheduled; //  是否已经设置了延时领奖
    public boolean awaitingScroll = true; //  进入页面5秒内为等待状态

    /**
     * True for the first 3 seconds in external mode; while set, shouldOverrideUrlLoading records
     * no jump. onDestroy sets it back to true.
     */
    public boolean touchGuard = true;
    /**
     * True when task.openType is 2; this selects the ReadController path in init, exitPage and
     * shouldOverrideUrlLoading.
     */
    public boolean externalOpen;
    /**
     * When set, the in-page reward timer waits for a navigation or page load instead of starting
     * at init.
     */
    public boolean twiceJump;
    public ReadTask task;
    public String adId;
    public ReadController readerController;
    public int jumpTimes;
    public String creditName;

    public boolean firstLoad = true;   // 首次加载完页面
    public long lastRecordTime;      // 上次记录打开链接的时间
    public Map<String, String> visitedUrls = new HashMap<>(); //  阅读中访问了那些URL
    public long openTime; // 进入文章页的时间
    public long exitTime; // 退出文章页的时间
    public long lastPageFinishedTime;  //   上次页面加载完毕的时间

    public String detail;
    public int readDuration;
    public boolean isReward;
    public float touchDownY;     //触摸时刻的Y位置
    public float scrollAccumulator;       //滚动累计
    public boolean isTask;
    /**
     * Set by grantReward before its request and cleared again if the request fails; the close
     * timer also sets it when a zkReward is stored. onDestroy reports onFail while it is false.
     */
    public boolean taskDone;//是否发过任务
    /**
     * Deepest vertical scroll offset since the last counted page finish. Only the in-page scroll
     * listener updates it.
     */
    public int maxScrollY;
    /**
     * Body height in device pixels, converted from the value the page script reports through
     * JsHeightBridge.
     */
    public int contentHeight;
    /**
     * Remaining seconds of the reward-video close countdown. Back and the close button exit
     * without a prompt only once it reaches zero.
     */
    public int closeCountdown;
    public boolean completed;//任务完成
    /**
     * When set, grantReward makes no server call and reports a reward of 0.
     */
    public boolean onlyTask = false;

    /**
     * The timer runs with no practical end and ticks each second. Each tick decrements
     * closeCountdown until it hits zero; the next tick then cancels the timer and handles
     * completion, about 31 seconds after showCloseCountdown starts it.
     */
    public CountDownTimer closeTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (closeCountdown <= 0) {
                if (closeTimer != null) {
                    closeTimer.cancel();
                    closeTimer = null;
                }
                // taskDone is set only when a zkReward is stored; without one, the timer still
                // stops but taskDone stays false.
                if (AdPrefs.getInstance().get("zkReward") != null) {
                    CAdRewardZK zkReward = (CAdRewardZK) AdPrefs.getInstance().get("zkReward");
                    if (null != zkReward) {
                        if (null != zkReward.getRewardVideoAdListener()) {
                            zkReward.getRewardVideoAdListener().onVideoComplete();
                        }
                    }
                    taskDone = true;
                }
            } else {
                closeCountdown--;
            }
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        super.init();
        // With no task in the intent the activity finishes at once, before any view or timer is
        // set up.
        task = (ReadTask) getIntent().getSerializableExtra("data");
        isTask = getIntent().getBooleanExtra("isTask", false);
        if (task == null) {
            finish();
            return;
        }
        isReward = getIntent().getBooleanExtra("isReward", false);
        onlyTask = getIntent().getBooleanExtra("isOnlyTask",false);
        adId = task.adId + "";
        pageUrl = task.clkUrl;
        this.externalOpen = task.openType == 2;
        this.detail = task.detail;

        this.twiceJump = task.twiceJump;
        this.jumpTimes = task.jumpTimes;
        this.tipDelaySeconds = 3;
        this.readDuration =task.readTime;
        this.rewardGold = task.rewardGold + "";
        this.readSeconds = task.readTime;
        this.creditName = task.creditName;

        // A 50dp bottom margin keeps the lowest part of the layout free of the web view.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.bottomMargin = Ui.dp2px(this, 50);
        webView.requestLayout();

        if (StringUtils.isNotEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }
        // A task-supplied detail text takes precedence. The default reading hint is shown only
        // outside reward-video mode.
        if (!TextUtils.isEmpty(detail)) {
            ToastUtils.show(detail);
        } else {
            if (!isReward) {
                ToastUtils.show("在页面认真阅读" + readSeconds + "秒，即可获得" + rewardGold + creditName + "奖励");
            }
        }
        // Page scripts call window.meltezo.height(...), which onPageFinished triggers, to report
        // body height for the scroll-percent metric.
        webView.addJavascriptInterface(new JsHeightBridge(), "meltezo");
        this.handler = new Handler();
        // In-page mode, where this activity times the read itself.
        if (!externalOpen) {
            rewardRunnable = new Runnable() {
                @Override
                public void run() {
                    grantReward();
                }
            };
            //  不需要二次跳转时, 阅读N秒后领取奖励
            if (!twiceJump) {
                // For example, readSeconds 30 posts the reward 30000 ms after init.
                handler.postDelayed(rewardRunnable, readSeconds * 1000);
            }
            // Records the deepest scroll offset for the scroll percentage sent from
            // onPageFinished.
            webView.setOnScrollChangedListener(new BridgeWebView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    if (t > maxScrollY) {
                        maxScrollY = t;
                    }
                }
            });
            //  如果需要点击继续阅读, N秒后的提示文字
            if (twiceJump) {
                tipRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!jumpScheduled) {
                            ToastUtils.show("点击您喜欢的内容继续阅读" + (readSeconds - tipDelaySeconds) + "秒即可获得奖励");
                        }
                    }
                };
                // The tip fires 3 seconds in and is suppressed if a navigation has already
                // scheduled the reward.
                handler.postDelayed(tipRunnable, tipDelaySeconds * 1000);
            }

            //  5秒之后关闭等待状态
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Navigation in the first 5 seconds does not start the twiceJump reward timer.
                    awaitingScroll = false;
                }
            }, 5000);
        } else {
            // External mode: jump counting stays blocked for the first 3 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    touchGuard = false;
                }
            }, 3000);
            // Integer.valueOf parses the string built from task.rewardGold; readDuration equals
            // task.readTime.
            readerController = ReadController.create(this, rootLayout, jumpTimes, Integer.valueOf(rewardGold), readDuration);
            readerController.setTask(isTask);
            if (isReward) {
                // Reward mode passes 31, the same count that showCloseCountdown uses.
                readerController.setReward(isReward, 31);
            }
            // The controller's completion claims the reward, except in reward-video mode.
            readerController.setCompleteListener(new ReadController.CompleteListener() {
                @Override
                public void onComplete() {
                    if (!isReward) {
                        grantReward();
                    }
                }
            });
            readerController.setCreditName(creditName);

            // A one-element array lets the anonymous touch listener change the started flag.
            final boolean[] controllerStarted = {false};
            // With clickEarnType 2 the controller starts at once and needs no scroll. The return
            // skips installing the touch listener.
            if (task.clickEarnType == 2) {
                readerController.setScrollRequired(false);
                readerController.setLastActionTime(System.currentTimeMillis());
                readerController.start();
                if (isReward){
                    showCloseCountdown();
                }
                return;
            }
            // The first upward swipe starts the controller; each later upward swipe refreshes its
            // last action time. For example, down at y=800 and up at y=500 adds 300 to
            // scrollAccumulator and starts it. Returning false leaves the touch to the web view,
            // so it still scrolls.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                        touchDownY = event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollAccumulator += touchDownY - event.getY();
                        if (!controllerStarted[0]) {
                            if (touchDownY > event.getY()) {
                                readerController.start();
                                controllerStarted[0] = true;
                            }
                        } else {
                            if (touchDownY - event.getY() > 0)
                                readerController.setLastActionTime(System.currentTimeMillis());
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 退出阅读页面
     */
    public final void exitPage() {
        // In external mode the controller runs the exit flow, and both confirm and dismiss destroy
        // the web view and finish.
        if (externalOpen) {
            readerController.exit(new ReadController.ExitListener() {
                @Override
                public void onConfirm() {
                    //  销毁WebView, 退出阅读
                    if (webView != null)
                        webView.destroy();
                    finish();
                }

                @Override
                public void onDismiss() {
                    //  销毁WebView, 退出阅读
                    if (webView != null)
                        webView.destroy();
                    finish();
                }
            }, true);
        } else {
            finish();
        }
    }

    /**
     * 领取阅读奖励
     */
    public final void grantReward() {
        // Prevents a second claim while a request is in flight or after success.
        if (taskDone)
            return;
        // The flag is set before the network call, so a second call sends no second request. A
        // failed request clears it again, so onDestroy reports onFail.
        taskDone = true;
        // onlyTask completes locally and reports 0 to the callback.
        if (onlyTask){
            ToastUtils.show("你已完成任务");
            ReadTaskCallback readTaskCall =
                    (ReadTaskCallback) AdPrefs.getInstance().get("readTaskCall");
            if (null!=readTaskCall){
                readTaskCall.onReward(0);
            }
            completed = true;
        }else {
            // A task uses changeState and reports 0; a plain read uses addReadTaskReward and
            // reports task.rewardGold. A failure clears taskDone so a later trigger can retry.
            if (isTask) {
                SdkLoaderAd.getInstance().changeState(task.adId, task.posId).subscribe(new ResponseObserver<BaseResponse>(null) {
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        taskDone = false;
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        SdkHit.readTaskHit("reward", adId);
                        completed = true;           // 本次是否已经获得了阅读奖励
                        ToastUtils.show("你已完成任务");
                        ReadTaskCallback readTaskCall =
                                (ReadTaskCallback) AdPrefs.getInstance().get("readTaskCall");
                        if (null!=readTaskCall){
                            readTaskCall.onReward(0);
                        }
                    }
                });
            } else {
                SdkLoaderAd.getInstance().addReadTaskReward(task.adId, task.rewardGold, task.posId).subscribe(new ResponseObserver<BaseResponse>(null) {
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        taskDone = false;
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        SdkHit.readTaskHit("reward", adId);
                        completed = true;           // 本次是否已经获得了阅读奖励
                        ToastUtils.show("你已完成任务");
                        ReadTaskCallback readTaskCall = (ReadTaskCallback) AdPrefs.getInstance().get("readTaskCall");
                        if (null!=readTaskCall)
                            readTaskCall.onReward(task.rewardGold);
                    }
                });
            }
        }
    }

    @Override
    public void handleBack() {
        // In reward-video mode, back walks the page history first. At the first page it closes
        // only once the countdown is zero, reporting onAdClose; before that the press does
        // nothing.
        if (isReward) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (closeCountdown <= 0) {
                    CAdRewardZK zkReward = (CAdRewardZK) AdPrefs.getInstance().get("zkReward");
                    if (null != zkReward) {
                        if (null != zkReward.getRewardVideoAdListener()) {
                            zkReward.getRewardVideoAdListener().onAdClose();
                        }
                    }
                    if (webView != null)
                        webView.destroy();
                    finish();
                }
            }
        } else {
            // At the first page, the first back press shows a hint and sets backPrompted and the
            // second exits. External mode or a completed task exits at once.
            if (!webView.canGoBack()) {// 不能返回上一页时
                if (externalOpen || backPrompted || completed) {
                    exitPage();
                } else {
                    backPrompted = true;
                    if (twiceJump && !jumpScheduled) {
                        ToastUtils.show("点击您喜欢的内容继续阅读就可以获得" + rewardGold + creditName);
                    } else {
                        ToastUtils.show("继续阅读就可以获得" + rewardGold + creditName);
                    }
                }
            } else {
                // The first history step back also wires the action-bar close button, which
                // follows the same hint-then-exit rule.
                webView.goBack();
                if (closeView == null) {
                    closeView = findViewById(R.id.actionbar_close);
                    closeView.setEnabled(true);
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (externalOpen) {
                                exitPage();
                            } else {
                                if (backPrompted || completed) {
                                    exitPage();
                                    webView.destroy();
                                } else {
                                    backPrompted = true;
                                    if (twiceJump && !jumpScheduled) {
                                        ToastUtils.show("点击您喜欢的内容继续阅读就可以获得" + rewardGold + creditName);
                                    } else {
                                        ToastUtils.show("继续阅读就可以获得" + rewardGold + creditName);
                                    }
                                }
                            }
                        }
                    });
                    if (closeView != null) {
                        closeView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        //  页面跳转后启动延时领奖
        if (!awaitingScroll && twiceJump && !jumpScheduled) {
            jumpScheduled = true;
            handler.postDelayed(rewardRunnable, readSeconds * 1000);
        }
        // In external mode a jump is recorded only after touchGuard clears and more than 1000 ms
        // after the last recorded one.
        if (externalOpen) {
            if (firstLoad) {
                firstLoad = false;
            }
            if (!touchGuard) {
                if (!firstLoad && System.currentTimeMillis() - lastRecordTime > 1000) {
                    visitedUrls.put(url, url);
                    readerController.addJump();
                    lastRecordTime = System.currentTimeMillis();
                }
            }
        }

        if (common.UrlUtils.isWebUrl(url) || url.startsWith("ne://")) {
            return super.shouldOverrideUrlLoading(url);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
                exitTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    @Override
    public boolean onPageFinished(WebView view, String url) {
        //  外链跳转之后，页面加载完毕启动延时
        if (!awaitingScroll && twiceJump && !jumpScheduled) {
            jumpScheduled = true;
            handler.postDelayed(rewardRunnable, readSeconds * 1000);
        }
        if (externalOpen) {
            if (firstLoad) {
                firstLoad = false;
            }
        }
        long now = System.currentTimeMillis();
        //  避免子页面加载多次碰撞
        if ((now - lastPageFinishedTime) > 500) {
            // Asks the page to report its body height through JsHeightBridge.
            webView.loadUrl("javascript:window.meltezo.height(document.body.offsetHeight);");
            // Reports the previous page's view time, height and scroll percentage; the very first
            // load reports nothing because openTime is still 0. For example, maxScrollY 1500 and
            // contentHeight 3000 give 50, and an unknown height gives -1. contentHeight is still
            // the last reported value here, since the height request above answers later.
            if (openTime > 0) {
                int percent = this.contentHeight == 0 ? -1 : (maxScrollY * 100) / this.contentHeight;
                SdkHit.readTaskHit("open", this.adId, url, (System.currentTimeMillis() - openTime), contentHeight, percent);
            }
            // Starts the time and scroll tracking for the page that just loaded.
            openTime = System.currentTimeMillis();
            maxScrollY = 0;
        }
        // Updated on every call, so a burst of finishes less than 500 ms apart keeps being
        // skipped.
        lastPageFinishedTime = now;
        return super.onPageFinished(view, url);
    }

    /**
     * Receives the page's body height. Non-positive values and calls after destroy are ignored,
     * and the value is converted as dp to device pixels.
     */
    public class JsHeightBridge {
        @JavascriptInterface
        public void height(int value) {
            if (value > 0 && !isDestroyed()) {
                contentHeight = Ui.dp2px(ReadTaskActivity.this, value);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Without a claimed reward, the callback gets onFail and completed is set, so the failure
        // toast below is skipped in that case.
        if (!taskDone) {
            ReadTaskCallback readTaskCall = (ReadTaskCallback) AdPrefs.getInstance().get("readTaskCall");
            if (null!=readTaskCall)
                readTaskCall.onFail();
            completed =true;
        }
        // Removes pending reward and tip runnables so they cannot claim or toast after destroy.
        if (handler != null) {
            handler.removeCallbacks(rewardRunnable);
            if (tipRunnable != null) {
                handler.removeCallbacks(tipRunnable);
            }
            handler = null;
            rewardRunnable = null;
        }
        if (!completed && !isReward) {
            ToastUtils.show("任务完成失败，继续完成可获取" + rewardGold + creditName + "！");
        }

        // Resets the flags and recorded URLs.
        this.externalOpen = false;
        this.touchGuard = true;
        visitedUrls.clear();
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
        if (readerController != null) {
            readerController.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to handleBack and always consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the time recorded when an external app was launched from
        // shouldOverrideUrlLoading.
        if (exitTime > 0) {
            exitTime = 0;
        }
    }

    /**
     * 视频广告关闭时的倒计时遮罩
     */
    public final void showCloseCountdown() {
        // Index -1 appends the overlay to rootLayout at full width.
        View countView = LayoutInflater.from(this).inflate(R.layout.sdk_view_close_time, null);
        rootLayout.addView(countView, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = countView.findViewById(R.id.tv_close);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Once the countdown has set taskDone, close reports onAdClose and exits. Before
                // that, a dialog warns that leaving forfeits the reward; its left button reports
                // onAdSkip and exits, while the right and close buttons add no action.
                if (taskDone) {
                    CAdRewardZK zkReward = (CAdRewardZK) AdPrefs.getInstance().get("zkReward");
                    if (null != zkReward) {
                        if (null != zkReward.getRewardVideoAdListener()) {
                            zkReward.getRewardVideoAdListener().onAdClose();
                        }
                    }
                    if (webView != null)
                        webView.destroy();
                    finish();
                } else {
                    TaskWallDialog exitDialog = new TaskWallDialog(ReadTaskActivity.this)
                            .setStyle(TaskWallDialog.STYLE_TWO_BUTTON)
                            .setTitleStr(new SpannableString("现在退出不能获得奖励哦"));
                    exitDialog.setLeftBtStr("去意已决");
                    exitDialog.setRightBtStr("继续阅读");
                    exitDialog.show();
                    exitDialog.setLeftClickCall(new ClickCallback() {
                        @Override
                        public void onClick() {
                            CAdRewardZK zkReward = (CAdRewardZK) AdPrefs.getInstance().get("zkReward");
                            if (null != zkReward) {
                                if (null != zkReward.getRewardVideoAdListener()) {
                                    zkReward.getRewardVideoAdListener().onAdSkip();
                                }
                            }
                            if (webView != null)
                                webView.destroy();
                            finish();
                        }
                    });
                    exitDialog.setRightClickCall(new ClickCallback() {
                        @Override
                        public void onClick() {
                        }
                    });
                    exitDialog.setCloseCall(new ClickCallback() {
                        @Override
                        public void onClick() {
                        }
                    });
                }
            }
        });
        // Gives a 31-second countdown, matching the value passed to the controller in setReward.
        closeCountdown = 31;
        closeTimer.start();
    }
}
