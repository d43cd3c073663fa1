/*
 * Binds a list of posts into rows inflated from one layout id. Subclasses pass their own layout,
 * which must still hold txtName and txtMean, and extend onBindViewHolder; setDataSource and
 * appendItems both refresh every row.
 */
package com.pelneto.sample.ui.profile.follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelneto.sample.R;
import com.pelneto.sample.model.NewFeed;

import java.util.ArrayList;

/**
 * One grid cell a post, with its word and meaning; a tap hands the post to onItemClick.
 */
public class FollowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    private final LayoutInflater inflater;
    private final DrawerListener listener;
    private final int layoutId;
    protected ArrayList<NewFeed> dataSource = new ArrayList<>();

    public interface DrawerListener {
        void onItemClick(NewFeed category, int pos);
    }

    public FollowingAdapter(Context context, LayoutInflater inflater, DrawerListener listener) {
        this(context, inflater, listener, R.layout.item_following);
    }

    /**
     * Protected so only subclasses choose the layout; the public constructor always uses
     * item_following.
     */
    protected FollowingAdapter(Context context, LayoutInflater inflater, DrawerListener listener, int layoutId) {
        this.context = context;
        this.inflater = inflater;
        this.listener = listener;
        this.layoutId = layoutId;
    }

    public void setDataSource(ArrayList<NewFeed> dataSource) {
        // The given list is kept, not copied, so later appendItems calls also grow the caller's
        // list.
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public void appendItems(ArrayList<NewFeed> items) {
        // Adds to the end of whatever list is current; even a page with no items causes a full
        // refresh.
        dataSource.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; views are
        // found by id at bind time rather than held.
        return new RecyclerView.ViewHolder(inflater.inflate(layoutId, parent, false)) {
        };
    }

    // Every change of the list rebinds all items, so pos stays the item's position.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        NewFeed newFeed = dataSource.get(pos);
        ((TextView) holder.itemView.findViewById(R.id.txtName)).setText(newFeed.name);
        ((TextView) holder.itemView.findViewById(R.id.txtMean)).setText(newFeed.mean);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(newFeed, pos));
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
