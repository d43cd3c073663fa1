/*
 * Subscribes or unsubscribes this device to the NEWS or NEWS_NEWFEED Firebase Cloud Messaging
 * topic named in BuildConfig.
 */
package com.pelneto.sample.utils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelneto.sample.BuildConfig;

public class CommonUtil {

    public static void subscribeFCM(boolean isSubscribe) {
        subscribe(BuildConfig.NEWS, isSubscribe);
    }

    public static void subscribeNewFeedFCM(boolean isSubscribe) {
        subscribe(BuildConfig.NEWS_NEWFEED, isSubscribe);
    }

    /**
     * true subscribes and false unsubscribes; the request is not waited for.
     */
    private static void subscribe(String topic, boolean isSubscribe) {
        if (isSubscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }
}
