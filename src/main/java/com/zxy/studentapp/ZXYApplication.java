/*
 * Keeps a static reference to the application, set in onCreate, and tracks the last resumed
 * activity through its own lifecycle callbacks. getCurrentActivity returns that activity until it
 * is destroyed, then null until another one resumes. Pausing or stopping does not clear it.
 */
package com.zxy.studentapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录当前处于前台的Activity，并为没有Context的代码提供应用的Context
 */
public class ZXYApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static ZXYApplication instance;
    private Activity currentActivity;

    public static ZXYApplication getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null before this point; UserLoginDao reads it when constructed.
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the field, so destroying a background activity leaves
        // the current one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
