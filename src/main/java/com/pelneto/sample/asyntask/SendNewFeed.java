/*
 * Sends every field of an edited post to the edit method as string name, value pairs; the callback
 * gets true only for a reply of exactly "true", and false also when the call failed.
 */
package com.pelneto.sample.asyntask;

import com.pelneto.sample.BuildConfig;

/**
 * Sends an edited post; the callback gets true when the service took it.
 */
public class SendNewFeed {

    public interface CallBackTask {
        void value(Boolean result);
    }

    public SendNewFeed(String id, String name, String mean, String description, String userID, String countLike,
                       String countComment, final CallBackTask mCallBackTask) {
        SoapCall.call(BuildConfig.EDIT_NEW_FEED, result -> mCallBackTask.value("true".equals(result)), "id", id, "name", name,
                "mean", mean, "description", description, "userID", userID, "countLike", countLike, "countComment", countComment);
    }
}
