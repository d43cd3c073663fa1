/* Stand-in for Firebase Crashlytics, a crash reporting service that no registry serves: reports nothing. */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing here; in Firebase it turns crash collection on or off.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {}
}
