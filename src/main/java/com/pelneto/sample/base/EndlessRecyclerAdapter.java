/*
 * Wraps another adapter and appends one progress-bar row. Binding that row asks the listener for
 * the next page, and onDataReady records whether another page exists and lets the next request
 * through.
 */
package com.pelneto.sample.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The wrapped adapter's items, then a loading row while more may come, which asks for more once.
 */
public class EndlessRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the loading row's view type so it stays apart from the wrapped adapter's types, as
     * long as those never use this value.
     */
    private static final int TYPE_LOADING = Integer.MAX_VALUE;
    private final RecyclerView.Adapter wrappedAdapter;
    private final RequestToLoadMoreListener listener;
    private boolean keepLoading = true;
    /**
     * True from the load request until onDataReady, so rebinding the loading row while a page is
     * being fetched does not ask again.
     */
    private boolean dataPending;

    public interface RequestToLoadMoreListener {
        void onLoadMoreRequested();
    }

    public EndlessRecyclerAdapter(Context context, RecyclerView.Adapter wrappedAdapter, RequestToLoadMoreListener listener) {
        this.wrappedAdapter = wrappedAdapter;
        this.listener = listener;
    }

    /** The loading row comes last, so the wrapped adapter's changes go to the list as they are. */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public void onDataReady(boolean keepLoading) {
        this.keepLoading = keepLoading;
        dataPending = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 10 wrapped items and more to come the count is 11 and position 10 is the loading
        // row; after onDataReady(false) the count is 10 and no row asks for more.
        return wrappedAdapter.getItemCount() + (keepLoading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == wrappedAdapter.getItemCount() ? TYPE_LOADING : wrappedAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
            };
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_LOADING) {
            wrappedAdapter.onBindViewHolder(holder, position);
        } else if (!dataPending) {
            dataPending = true;
            listener.onLoadMoreRequested();
        }
    }
}
