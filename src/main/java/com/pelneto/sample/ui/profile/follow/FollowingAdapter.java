package com.pelneto.sample.ui.profile.follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelneto.sample.R;
import com.pelneto.sample.model.NewFeed;

import java.util.ArrayList;

/**
 * One grid cell a post, with its word and meaning; a tap hands the post to onItemClick.
 */
public class FollowingAdapter extends RecyclerView.Adapter<FollowingAdapter.ViewHolder> {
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
        notifyItemRangeInserted(dataSource.size() - items.size(), items.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_following, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.txtName)).setText(dataSource.get(position).name);
        ((TextView) holder.itemView.findViewById(R.id.txtMean)).setText(dataSource.get(position).mean);
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.layoutItem)
        void onClick() {
            listener.onItemClick(dataSource.get(getAdapterPosition()), getAdapterPosition());
        }
    }
}
