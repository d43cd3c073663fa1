package com.pelneto.sample.ui.profile.follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
    private final LayoutInflater inflater;
    private final DrawerListener listener;
    private ArrayList<NewFeed> dataSource = new ArrayList<>();

    public interface DrawerListener {
        void onItemClick(NewFeed category, int pos);
    }

    public FollowingAdapter(Context context, LayoutInflater inflater, DrawerListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public void setDataSource(ArrayList<NewFeed> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public void appendItems(ArrayList<NewFeed> items) {
        dataSource.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_following, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.txtName)).setText(dataSource.get(pos).name);
        ((TextView) view.findViewById(R.id.txtMean)).setText(dataSource.get(pos).mean);
        view.setOnClickListener(v -> listener.onItemClick(dataSource.get(pos), pos));
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
