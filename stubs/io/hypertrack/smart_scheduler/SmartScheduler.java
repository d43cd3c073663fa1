/* Stand-in for HyperTrack's SmartScheduler, which no registry serves: the app schedules no job on it. */
package io.hypertrack.smart_scheduler;

import android.content.Context;

public class SmartScheduler {
    private static final SmartScheduler INSTANCE = new SmartScheduler();

    public static SmartScheduler getInstance(Context context) {
        return INSTANCE;
    }
}
