/*
 * Reads and writes app state in one private SharedPreferences file, which is opened from the given
 * context on every call. The three settings flags read as true until written, and the player's
 * position reads as 0. Likes are kept per post under a key built from its id, and a missing key
 * means not liked. The like methods belong to the shared instance and the rest are static, but all
 * of them use the same file.
 */
package com.pelneto.sample.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings, the player's position and the posts liked here, in one SharedPreferences file.
 */
public class SharePreUtils {
    private static final SharePreUtils instance = new SharePreUtils();

    public static SharePreUtils getInstance() {
        return instance;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("vocabulary_english", Context.MODE_PRIVATE);
    }

    public static boolean isSubscribe(Context context) {
        return preferences(context).getBoolean("subscribe", true);
    }

    public static boolean isSubscribeNewfeed(Context context) {
        return preferences(context).getBoolean("subscribe_newfeed", true);
    }

    public static boolean isShowNotificationVoca(Context context) {
        return preferences(context).getBoolean("show_notification_voca", true);
    }

    public static void saveCurrentPosition(Context context, int position) {
        // apply() makes the value visible at once to later reads and writes it to disk in the
        // background.
        preferences(context).edit().putInt("current_position", position).apply();
    }

    public static int getCurrentPosition(Context context) {
        return preferences(context).getInt("current_position", 0);
    }

    public void saveLikeNewFeed(Context context, String id) {
        preferences(context).edit().putBoolean("like_new_feed_" + id, true).apply();
    }

    public void removeLikeNewFeed(Context context, String id) {
        // Removes the key instead of writing false, so isLikeNewFeed falls back to its false
        // default.
        preferences(context).edit().remove("like_new_feed_" + id).apply();
    }

    public boolean isLikeNewFeed(Context context, String id) {
        return preferences(context).getBoolean("like_new_feed_" + id, false);
    }
}
