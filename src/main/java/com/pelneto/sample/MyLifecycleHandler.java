/*
 * Counts resumed and started activities and tells the listener only when a count moves between
 * zero and one. The app as a whole is reported in the foreground while any activity is resumed,
 * and visible while any activity is started.
 */
package com.pelneto.sample;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells the listener when the app comes to the foreground or leaves it, and shows or hides.
 */
public class MyLifecycleHandler implements android.app.Application.ActivityLifecycleCallbacks {
    private final MyLifecycleHandlerListener listener;
    private int resumed;
    private int started;

    public interface MyLifecycleHandlerListener {
        void isApplicationIsInForeground(boolean status);

        void isApplicationIsVisible(boolean status);
    }

    public MyLifecycleHandler(MyLifecycleHandlerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Moving from one activity to another pauses the first before the second resumes, so this
        // count goes 1, 0, 1 and the listener hears false then true, while started goes 1, 2, 1
        // and visibility stays true.
        if (++resumed == 1) {
            listener.isApplicationIsInForeground(true);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (--resumed == 0) {
            listener.isApplicationIsInForeground(false);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++started == 1) {
            listener.isApplicationIsVisible(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            listener.isApplicationIsVisible(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
