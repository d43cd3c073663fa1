/*
 * A plain holder filled from the service's JSON items and edited in place by the post dialog.
 */
package com.pelneto.sample.model;

/**
 * A post of the feed.
 */
public class NewFeed {
    public int id;
    public String name;
    public String mean;
    public String description;
    public int countLike;
    public int countComment;
}
