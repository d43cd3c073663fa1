/*
 * Application-wide startup: initializes crash reporting, image loading and foreground tracking,
 * opens the shared SQLite database and sets up a looping background player held in static fields.
 * It also applies the stored notification subscriptions and an optional alarm. It registers
 * MyLifecycleHandler with itself as listener, so when the app leaves the foreground playback is
 * paused and its position stored, which initMediaPlayer seeks back to on the next launch.
 */
package com.pelneto.sample;

import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelneto.sample.alarm.AlarmUtils;
import com.pelneto.sample.evernote.Foreground;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.CopyAssestToData;
import com.pelneto.sample.utils.SharePreUtils;

import io.hypertrack.smart_scheduler.SmartScheduler;

public class Application extends MultiDexApplication implements MyLifecycleHandler.MyLifecycleHandlerListener {

    /**
     * Static so activities and the lifecycle callback share one player; it may be null after
     * initMediaPlayer, so every use checks first.
     */
    public static MediaPlayer mediaPlayer;
    public static SQLiteDatabase database;


    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        Fresco.initialize(this);
        Foreground.init(this);
        new CopyAssestToData(this);
        database = openOrCreateDatabase(CopyAssestToData.DATABASE_NAME, MODE_PRIVATE, null);
        registerActivityLifecycleCallbacks(new MyLifecycleHandler(this));
        // The player is created and started here, then paused right below, so startup leaves it at
        // the saved offset but silent.
        initMediaPlayer();

        // pause music
        if (Application.mediaPlayer != null) {
            Application.mediaPlayer.pause();
        }

        // Subscribe FCM
        CommonUtil.subscribeFCM(SharePreUtils.isSubscribe(this));
        CommonUtil.subscribeNewFeedFCM(SharePreUtils.isSubscribeNewfeed(this));

        if (SharePreUtils.isShowNotificationVoca(this)) {
            AlarmUtils.create(this);
        }

        SmartScheduler.getInstance(this);
    }

    @Override
    public void isApplicationIsInForeground(boolean status) {
        // Only the leaving-foreground case acts, and the position saved here is what
        // initMediaPlayer seeks to on the next launch.
        if (!status) {
            if (Application.mediaPlayer != null) {
                try {
                    Application.mediaPlayer.pause();
                    SharePreUtils.saveCurrentPosition(this, Application.mediaPlayer.getCurrentPosition());
                } catch (Exception e) {
                    Log.e("Kai LOI", e.toString());
                }

            }
        }
    }

    @Override
    public void isApplicationIsVisible(boolean status) {

    }

    private void initMediaPlayer() {
        try {
            Application.mediaPlayer = MediaPlayer.create(this, 0);
            Application.mediaPlayer.setLooping(true);
            Application.mediaPlayer.seekTo(SharePreUtils.getCurrentPosition(this));
            Application.mediaPlayer.start();
        } catch (Exception ignored) {
        }
    }
}
