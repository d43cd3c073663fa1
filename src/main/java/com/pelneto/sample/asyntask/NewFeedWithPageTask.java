/*
 * Calls a paged feed method through SoapCall and turns its JSON reply into NewFeed objects for the
 * callback on the main thread. The reply is an object with an "items" array and an optional
 * "isNext".
 */
package com.pelneto.sample.asyntask;

import com.pelneto.sample.BuildConfig;
import com.pelneto.sample.model.NewFeed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches a page of the feed; the callback gets the posts, whether the call failed, and isNext.
 */
public class NewFeedWithPageTask {

    public interface CallBackTask {
        void value(ArrayList<NewFeed> result, boolean error, boolean isNext);
    }

    public NewFeedWithPageTask(int page, CallBackTask mCallBackTask) {
        this(BuildConfig.GET_NEW_FEED_WITH_PAGE, mCallBackTask, "page", "" + page);
    }

    /**
     * parameters are name, value pairs passed on to SoapCall; the public constructor sends page 3
     * as "page", "3".
     */
    NewFeedWithPageTask(String api, final CallBackTask mCallBackTask, String... parameters) {
        SoapCall.call(api, result -> {
            JSONObject json;
            ArrayList<NewFeed> list = new ArrayList<>();
            try {
                json = new JSONObject(result);
                JSONArray items = json.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    NewFeed newFeed = new NewFeed();
                    newFeed.id = item.getInt("id");
                    newFeed.name = item.getString("name");
                    newFeed.mean = item.getString("mean");
                    newFeed.description = item.getString("description");
                    newFeed.countLike = item.getInt("countLike");
                    newFeed.countComment = item.getInt("countComment");
                    list.add(newFeed);
                }
            } catch (Exception e) {
                // Any item missing a field, or a reply that isn't such an object, drops the whole
                // page: the callback gets null, error true and isNext false, not the items read so
                // far.
                mCallBackTask.value(null, true, false);
                return;
            }
            // A reply without "isNext" counts as the last page.
            mCallBackTask.value(list, false, json.optBoolean("isNext"));
        }, parameters);
    }
}
