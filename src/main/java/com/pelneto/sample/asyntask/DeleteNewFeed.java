/*
 * Asks the service to delete the post with the given id; the callback gets true only for a reply
 * of exactly "true", so a failed call, whose result is null, gives false.
 */
package com.pelneto.sample.asyntask;

import com.pelneto.sample.BuildConfig;

/**
 * Deletes a post; the callback gets true when the service deleted it.
 */
public class DeleteNewFeed {

    public interface CallBackTask {
        void value(Boolean result);
    }

    public DeleteNewFeed(String id, final CallBackTask mCallBackTask) {
        SoapCall.call(BuildConfig.DELETE_NEW_FEED, result -> mCallBackTask.value("true".equals(result)), "id", id);
    }
}
