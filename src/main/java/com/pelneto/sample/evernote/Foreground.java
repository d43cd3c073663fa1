/*
 * init registers a lifecycle handler that reports to a new Foreground instance, which records the
 * latest foreground state and ignores visibility changes.
 */
package com.pelneto.sample.evernote;

import android.app.Application;

import com.pelneto.sample.MyLifecycleHandler;

/**
 * Keeps whether the app is in the foreground.
 */
public class Foreground implements MyLifecycleHandler.MyLifecycleHandlerListener {
    private boolean foreground;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new MyLifecycleHandler(new Foreground()));
    }

    @Override
    public void isApplicationIsInForeground(boolean status) {
        foreground = status;
    }

    @Override
    public void isApplicationIsVisible(boolean status) {
    }
}
