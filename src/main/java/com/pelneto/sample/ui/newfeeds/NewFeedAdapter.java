/*
 * Extends FollowingAdapter with the item_new_feed layout, so the parent binds name, mean and the
 * row tap. This class adds the description, the counts, the like state and the action buttons,
 * each reporting the post and its position to one listener.
 */
package com.pelneto.sample.ui.newfeeds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelneto.sample.R;
import com.pelneto.sample.model.NewFeed;
import com.pelneto.sample.ui.profile.follow.FollowingAdapter;
import com.pelneto.sample.utils.SharePreUtils;

import java.util.ArrayList;

/**
 * One row a post, with a control for each action; edit and delete show after setFromProfile(true).
 */
public class NewFeedAdapter extends FollowingAdapter {
    private final DrawerListener listener;
    private ArrayList<NewFeed> dataOrigin = new ArrayList<>();
    private boolean isFromProfile;

    /**
     * Extends the parent's listener so the same object also receives onItemClick from the parent's
     * binding.
     */
    public interface DrawerListener extends FollowingAdapter.DrawerListener {
        void onActionLikeOrUnlike(NewFeed newFeed, int pos, boolean isLiked);
        void onFollowUser(NewFeed feed, int pos);
        void onActionComment(NewFeed newFeed, int pos);
        void onEditVocabulary(NewFeed feed, int pos);
        void onDeleteVocabulary(NewFeed newFeed, int pos);
        void onUpdateFavourite(NewFeed newFeed, int pos);
        void onDisplayUserLike(NewFeed newFeed, int pos);
        void onAddVocabulary(NewFeed newFeed, int pos);
    }

    public NewFeedAdapter(Context context, LayoutInflater inflater, DrawerListener listener) {
        super(context, inflater, listener, R.layout.item_new_feed);
        this.listener = listener;
    }

    /**
     * No refresh follows, so this must be set before rows are bound, or be followed by a notify,
     * to take effect.
     */
    public void setFromProfile(boolean isFromProfile) {
        this.isFromProfile = isFromProfile;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made to it show on the next refresh.
     */
    public ArrayList<NewFeed> getDataSource() {
        return dataSource;
    }

    public void setDataOrigin(ArrayList<NewFeed> dataOrigin) {
        this.dataOrigin = dataOrigin;
    }

    public void removeAtPosition(int pos) {
        // notifyDataSetChanged rebinds every row, so the positions captured in the click listeners
        // shift down along with the items.
        dataSource.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        super.onBindViewHolder(holder, pos);
        NewFeed newFeed = dataSource.get(pos);
        // Like state is kept per post id in SharePreUtils, not in the post itself.
        boolean isLiked = SharePreUtils.getInstance().isLikeNewFeed(context, String.valueOf(newFeed.id));
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.txtDescription)).setText(newFeed.description);
        ((TextView) view.findViewById(R.id.txtCountLike)).setText(context.getString(R.string.count_like, newFeed.countLike));
        ((TextView) view.findViewById(R.id.txtCountComment)).setText(context.getString(R.string.count_comment, newFeed.countComment));
        ((TextView) view.findViewById(R.id.btnLike)).setText(isLiked ? R.string.unlike : R.string.like);
        // Edit and delete are hidden with GONE, so they take no space in feed rows.
        view.findViewById(R.id.btnEdit).setVisibility(isFromProfile ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btnDelete).setVisibility(isFromProfile ? View.VISIBLE : View.GONE);
        // The listener gets the state asked for: a liked post shows the unlike label and a click
        // passes false.
        view.findViewById(R.id.btnLike).setOnClickListener(v -> listener.onActionLikeOrUnlike(newFeed, pos, !isLiked));
        view.findViewById(R.id.txtCountLike).setOnClickListener(v -> listener.onDisplayUserLike(newFeed, pos));
        view.findViewById(R.id.btnComment).setOnClickListener(v -> listener.onActionComment(newFeed, pos));
        view.findViewById(R.id.btnAdd).setOnClickListener(v -> listener.onAddVocabulary(newFeed, pos));
        view.findViewById(R.id.btnEdit).setOnClickListener(v -> listener.onEditVocabulary(newFeed, pos));
        view.findViewById(R.id.btnDelete).setOnClickListener(v -> listener.onDeleteVocabulary(newFeed, pos));
    }
}
