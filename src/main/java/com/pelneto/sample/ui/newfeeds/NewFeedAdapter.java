package com.pelneto.sample.ui.newfeeds;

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
import com.pelneto.sample.utils.SharePreUtils;

import java.util.ArrayList;

/**
 * One row a post, with a control for each action; edit and delete show after setFromProfile(true).
 */
public class NewFeedAdapter extends RecyclerView.Adapter<NewFeedAdapter.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private final DrawerListener listener;
    private ArrayList<NewFeed> dataSource = new ArrayList<>();
    private ArrayList<NewFeed> dataOrigin = new ArrayList<>();
    private boolean isFromProfile;

    public interface DrawerListener {
        void onItemClick(NewFeed category, int pos);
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
        this.context = context;
        this.inflater = inflater;
        this.listener = listener;
    }

    public void setFromProfile(boolean isFromProfile) {
        this.isFromProfile = isFromProfile;
    }

    public void setDataSource(ArrayList<NewFeed> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public void appendItems(ArrayList<NewFeed> items) {
        dataSource.addAll(items);
        notifyItemRangeInserted(dataSource.size() - items.size(), items.size());
    }

    public ArrayList<NewFeed> getDataSource() {
        return dataSource;
    }

    public void setDataOrigin(ArrayList<NewFeed> dataOrigin) {
        this.dataOrigin = dataOrigin;
    }

    public void removeAtPosition(int pos) {
        dataSource.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_new_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewFeed newFeed = dataSource.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.txtName)).setText(newFeed.name);
        ((TextView) view.findViewById(R.id.txtMean)).setText(newFeed.mean);
        ((TextView) view.findViewById(R.id.txtDescription)).setText(newFeed.description);
        ((TextView) view.findViewById(R.id.txtCountLike)).setText(context.getString(R.string.count_like, newFeed.countLike));
        ((TextView) view.findViewById(R.id.txtCountComment)).setText(context.getString(R.string.count_comment, newFeed.countComment));
        ((TextView) view.findViewById(R.id.btnLike)).setText(isLiked(newFeed.id) ? R.string.unlike : R.string.like);
        view.findViewById(R.id.btnEdit).setVisibility(isFromProfile ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btnDelete).setVisibility(isFromProfile ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    private boolean isLiked(int id) {
        return SharePreUtils.getInstance().isLikeNewFeed(context, String.valueOf(id));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.layoutItem, R.id.btnLike, R.id.txtCountLike, R.id.btnComment, R.id.btnAdd, R.id.btnEdit, R.id.btnDelete})
        void onClick(View v) {
            int pos = getAdapterPosition();
            NewFeed newFeed = dataSource.get(pos);
            switch (v.getId()) {
                case R.id.btnLike:
                    listener.onActionLikeOrUnlike(newFeed, pos, !isLiked(newFeed.id));
                    break;
                case R.id.txtCountLike:
                    listener.onDisplayUserLike(newFeed, pos);
                    break;
                case R.id.btnComment:
                    listener.onActionComment(newFeed, pos);
                    break;
                case R.id.btnAdd:
                    listener.onAddVocabulary(newFeed, pos);
                    break;
                case R.id.btnEdit:
                    listener.onEditVocabulary(newFeed, pos);
                    break;
                case R.id.btnDelete:
                    listener.onDeleteVocabulary(newFeed, pos);
                    break;
                default:
                    listener.onItemClick(newFeed, pos);
            }
        }
    }
}
