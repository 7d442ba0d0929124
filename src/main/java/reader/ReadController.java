/*
 * A one-second main-looper tick adds to the seconds count, redraws the bar and checks both goals.
 * The tick, update, addJump and the setters share the counters and flags on the main thread. start
 * schedules the first tick; release removes it. exit either dismisses directly or asks through a
 * two-button dialog.
 */
package reader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltezo.adsdkgroup.utils.Ui;
import com.meltezo.adsdkgroup.view.TaskWallDialog;

/**
 * The reading of an outside page (openType 2), shown in a bar at the page's bottom: from start() it
 * counts the seconds read and the page's jumps (addJump), and completes once both reach the task's
 * numbers. Where scrolling is required, a second counts only within IDLE_MS of the last scroll
 * (setLastActionTime). In reward mode the reading lasts the close countdown's seconds.
 */
public class ReadController {
    public interface CompleteListener {
        void onComplete();
    }

    public interface ExitListener {
        void onConfirm();

        void onDismiss();
    }

    /**
     * A tick counts only when under this long after lastActionTime, e.g. an action at t counts a
     * tick at t+4.9 s but not at t+5 s.
     */
    private static final long IDLE_MS = 5000;
    private final Activity activity;
    private final TextView bar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int jumpTimes;
    private final int rewardGold;
    /**
     * Not final: setReward replaces it with the countdown.
     */
    private int readDuration;
    private int seconds;
    private int jumps;
    private boolean started;
    private boolean completed;
    private boolean task;
    private boolean reward;
    private boolean scrollRequired = true;
    private long lastActionTime;
    private String creditName = "";
    private CompleteListener completeListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Without required scrolling each tick counts; with it, start sets lastActionTime so
            // the first ticks count before any scroll.
            if (!scrollRequired || System.currentTimeMillis() - lastActionTime < IDLE_MS) {
                seconds++;
            }
            update();
            // Rescheduling stops once complete, so the bar keeps its finished text.
            if (!completed) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private ReadController(Activity activity, ViewGroup root, int jumpTimes, int rewardGold, int readDuration) {
        this.activity = activity;
        this.jumpTimes = jumpTimes;
        this.rewardGold = rewardGold;
        this.readDuration = readDuration;
        bar = new TextView(activity);
        bar.setBackgroundColor(0xFFD04F4A);
        bar.setTextColor(Color.WHITE);
        bar.setGravity(Gravity.CENTER);
        bar.setText("向上滑动页面开始阅读");
        // The bar is 50 dp high; the bottom rule takes effect only when root is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Ui.dp2px(activity, 50));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(bar, params);
    }

    public static ReadController create(Activity activity, ViewGroup root, int jumpTimes, Integer rewardGold, int readDuration) {
        // rewardGold is unboxed to int here, so a null Integer throws.
        return new ReadController(activity, root, jumpTimes, rewardGold, readDuration);
    }

    private void update() {
        // Completion fires once and needs both goals, e.g. 30/30 seconds with 1/2 jumps stays
        // open.
        if (!completed && seconds >= readDuration && jumps >= jumpTimes) {
            completed = true;
            if (completeListener != null) {
                completeListener.onComplete();
            }
        }
        // Reward mode shows no goal suffix, task mode names the task, otherwise the reward amount
        // with creditName.
        String goal = reward ? "" : task ? "，即可完成任务" : "，即可获得" + rewardGold + creditName;
        bar.setText(completed ? "阅读完成" : "已阅读" + seconds + "/" + readDuration + "秒，浏览" + jumps + "/" + jumpTimes + "篇" + goal);
    }

    public void setTask(boolean task) {
        this.task = task;
    }

    public void setReward(boolean reward, int countdown) {
        this.reward = reward;
        readDuration = countdown;
    }

    public void setCreditName(String creditName) {
        this.creditName = creditName;
    }

    public void setCompleteListener(CompleteListener listener) {
        completeListener = listener;
    }

    public void setScrollRequired(boolean scrollRequired) {
        this.scrollRequired = scrollRequired;
    }

    public void setLastActionTime(long time) {
        lastActionTime = time;
    }

    public void start() {
        // A second call does nothing, so the tick is never scheduled twice.
        if (started) {
            return;
        }
        started = true;
        lastActionTime = System.currentTimeMillis();
        update();
        handler.postDelayed(tick, 1000);
    }

    public void addJump() {
        jumps++;
        // Jumps before start are counted but drawn only when start redraws.
        if (started) {
            update();
        }
    }

    /** Leaving: once complete, or without asking, at once (onDismiss); else after the reader confirms (onConfirm). */
    public void exit(ExitListener listener, boolean ask) {
        if (completed || !ask) {
            listener.onDismiss();
            return;
        }
        // Remaining seconds are clamped at zero, e.g. 25 read of 30 shows 5.
        TaskWallDialog dialog = new TaskWallDialog(activity).setStyle(TaskWallDialog.STYLE_TWO_BUTTON)
                .setTitleStr("再阅读" + Math.max(0, readDuration - seconds) + "秒即可获得奖励，确定退出吗？");
        dialog.setLeftBtStr("去意已决");
        dialog.setRightBtStr("继续阅读");
        // Only the left button reaches the listener; the dialog never calls onDismiss.
        dialog.setLeftClickCall(listener::onConfirm);
        dialog.show();
    }

    public void release() {
        handler.removeCallbacks(tick);
        completeListener = null;
    }
}
