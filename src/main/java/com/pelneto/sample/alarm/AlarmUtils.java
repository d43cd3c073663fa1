/*
 * Schedules a daily wake-up broadcast to AlarmReceiver, first due at the next 8:00 local time.
 */
package com.pelneto.sample.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Sets AlarmReceiver off at 8 each morning.
 */
public class AlarmUtils {

    public static void create(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        // Only hour and minute are set, so seconds keep the current ones: at 9:10:20 today's
        // 8:00:20 has passed and a day is added, while at 7:30 today is kept.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Request code 0 with the same intent yields the same PendingIntent on every call, so
        // calling create again replaces the alarm rather than adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
