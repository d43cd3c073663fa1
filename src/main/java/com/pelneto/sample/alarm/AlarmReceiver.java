/*
 * Posts a notification showing one random stored word and its meaning each time the broadcast
 * arrives, reading the word through DatabaseHelper.
 */
package com.pelneto.sample.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelneto.sample.R;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.Vocabulary;

/**
 * Shows a word of the vocabulary table when the daily alarm goes off.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "vocabulary";

    @Override
    public void onReceive(Context context, Intent intent) {
        Vocabulary vocabulary = DatabaseHelper.getInstance().getRandomVocabulary();
        // With an empty vocabulary table there is nothing to show, so no notification is posted.
        if (vocabulary == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists with the same values leaves it as it is, so this
        // can run on every alarm.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // The fixed id 1 makes each new word replace the previous notification if that one is
        // still shown.
        manager.notify(1, new Notification.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(vocabulary.name).setContentText(vocabulary.your_mean).build());
    }
}
