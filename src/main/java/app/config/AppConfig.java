package app.config;

import android.content.Context;

/** What the app hands the event recorder when it creates it: its context and its id at the event log server. */
public class AppConfig {
    public final Context context;
    public final String appId;

    public AppConfig(Context context, String appId) {
        // The application context, so no activity is held; EventRecorder casts this to
        // Application.
        this.context = context.getApplicationContext();
        this.appId = appId;
    }
}
