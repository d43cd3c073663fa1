/*
 * Reuses NewFeedWithPageTask's parsing with another service method and an extra userID parameter,
 * so the callback receives the same posts, error flag and isNext.
 */
package com.pelneto.sample.asyntask;

import com.pelneto.sample.BuildConfig;

/**
 * Fetches a page of the posts that a user liked or commented on, as NewFeedWithPageTask does.
 */
public class GetMyReactionTask extends NewFeedWithPageTask {

    public interface CallBackTask extends NewFeedWithPageTask.CallBackTask {
    }

    public GetMyReactionTask(int page, String userID, CallBackTask mCallBackTask) {
        super(BuildConfig.GET_NEW_FEED_REACTION_WITH_PAGE, mCallBackTask, "page", "" + page, "userID", userID);
    }
}
