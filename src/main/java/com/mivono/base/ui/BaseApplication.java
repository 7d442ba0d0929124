/*
 * An Application that keeps a static reference to itself for code without a Context, and serves as
 * a lifecycle owner whose lifecycle reaches CREATED in onCreate.
 */
package com.mivono.base.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The single application instance; its lifecycle is created with the application.
 */
public class BaseApplication extends Application implements LifecycleOwner {

    private static BaseApplication instance;

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public BaseApplication() {
        // Set in the constructor, so getInstance is non-null before onCreate runs.
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Observers added before this point receive ON_CREATE here.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
