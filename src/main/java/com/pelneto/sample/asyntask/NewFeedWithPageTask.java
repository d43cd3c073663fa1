package com.pelneto.sample.asyntask;

import com.pelneto.sample.BuildConfig;
import com.pelneto.sample.model.NewFeed;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches a page of the feed; the callback gets the posts, whether the call failed and whether more
 * pages remain.
 */
public class NewFeedWithPageTask {

    public interface CallBackTask {
        void value(ArrayList<NewFeed> result, boolean error, boolean isNext);
    }

    public NewFeedWithPageTask(int page, CallBackTask mCallBackTask) {
        this(BuildConfig.GET_NEW_FEED_WITH_PAGE, mCallBackTask, "page", "" + page);
    }

    NewFeedWithPageTask(String api, final CallBackTask mCallBackTask, String... parameters) {
        SoapCall.call(api, result -> {
            JSONObject json;
            ArrayList<NewFeed> list;
            try {
                json = new JSONObject(result);
                list = NewFeed.fromJson(json.getJSONArray("items"));
            } catch (Exception e) {
                mCallBackTask.value(null, true, false);
                return;
            }
            mCallBackTask.value(list, false, json.optBoolean("isNext"));
        }, parameters);
    }
}
