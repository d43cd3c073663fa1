package com.pelneto.sample.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A post of the feed: a word, its meaning and description, and its like and comment counts.
 */
public class NewFeed {
    public int id;
    public String name;
    public String mean;
    public String description;
    public int countLike;
    public int countComment;

    public static ArrayList<NewFeed> fromJson(JSONArray items) throws JSONException {
        ArrayList<NewFeed> list = new ArrayList<>();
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
        return list;
    }
}
