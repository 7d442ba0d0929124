/*
 * Stand-in for the ads that the three ad networks (TT, GDT, KS) hand out, which can't be had here:
 * a plain full-screen screen naming the network, the kind of ad, the app id and the code id, with a
 * close button. Its show reports shown; closing it reports completed, then closed. A display ad
 * (banner, template, insert, splash) is its view, which the ad SDK shows. The network
 * stand-ins (TTAdSdk, GDTADManager, KsAdSDK) fill every request of an initialised network with one.
 */
package adnet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StandInAd {
    public interface LoadListener {
        void onLoad(StandInAd ad);

        void onError(int code, String message);
    }

    public interface ShowListener {
        void onShow();

        void onComplete();

        void onClose();
    }

    public final String network;
    public final String kind;
    public final String appId;
    public final String codeId;

    private StandInAd(String network, String kind, String appId, String codeId) {
        this.network = network;
        this.kind = kind;
        this.appId = appId;
        this.codeId = codeId;
    }

    /** Answers a request on the main thread: an ad when the network was initialised (context set), else an error. */
    public static void fill(Context initialised, String network, String appId, String codeId, String kind, LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initialised == null) {
                listener.onError(-1, network + " not initialised");
            } else {
                listener.onLoad(new StandInAd(network, kind, appId, codeId));
            }
        });
    }

    /** The ad's view: a plain panel naming the network, the kind of ad, the app id and the code id. */
    public View view(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.DKGRAY);
        text.setGravity(Gravity.CENTER);
        text.setText(network + " " + kind + "\napp " + appId + " · code " + codeId);
        return text;
    }

    public void show(Activity activity, ShowListener listener) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setGravity(Gravity.CENTER);
        screen.setBackgroundColor(Color.DKGRAY);
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> dialog.dismiss());
        screen.addView(view(activity));
        screen.addView(close);
        dialog.setContentView(screen);
        dialog.setOnDismissListener(d -> {
            listener.onComplete();
            listener.onClose();
        });
        dialog.show();
        listener.onShow();
    }
}
