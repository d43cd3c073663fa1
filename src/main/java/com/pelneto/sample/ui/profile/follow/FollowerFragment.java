/*
 * Lists entries in a two-column endless grid fed by NewFeedWithPageTask, one page at a time.
 * work() builds the grid and loads page 1. Each callback stores isNext and, on success, calls
 * showData, which replaces the data for page 1 and appends for later pages. onLoadMoreRequested
 * fetches the next page only while isNext is true.
 */
package com.pelneto.sample.ui.profile.follow;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.NewFeedWithPageTask;
import com.pelneto.sample.base.BaseFragment;
import com.pelneto.sample.base.EndlessRecyclerAdapter;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.model.NewFeed;

import java.util.ArrayList;

public class FollowerFragment extends BaseFragment implements EndlessRecyclerAdapter.RequestToLoadMoreListener {
    public static int REQUEST_CODE = 73;
    public static int RESULT_CODE = 37;
    private EndlessRecyclerAdapter endlessRecyclerAdapter;
    private FollowingAdapter followingAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Page of the latest request; executeLessonWithPageTask stores it here so showData can tell a
     * replace (1) from an append.
     */
    protected int currentPage = 1;
    private boolean isNext = false;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_post;
    }

    @Override
    protected void work() {
        super.work();
        setupRecycleView();
        executeLessonWithPageTask(null,currentPage);
    }


    private void setupRecycleView() {
        // Two spans give two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        followingAdapter = new FollowingAdapter(getContext(),getLayoutInflater(), new FollowingAdapter.DrawerListener() {

            @Override
            public void onItemClick(NewFeed category, int pos) {
            }

        });
        endlessRecyclerAdapter = new EndlessRecyclerAdapter(getContext(), followingAdapter, this);
        recyclerView.setAdapter(endlessRecyclerAdapter);
    }


    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void showData(ArrayList<NewFeed> result, boolean isNext) {
        // A null or empty page ends paging with onDataReady(false) and leaves the existing rows
        // unchanged.
        if (result != null && result.size() != 0) {
            if (currentPage == 1) {
                ((FollowingAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(result);
            } else {
                ((FollowingAdapter) endlessRecyclerAdapter.getWrappedAdapter()).appendItems(result);
            }
            endlessRecyclerAdapter.onDataReady(isNext);
        } else {
            endlessRecyclerAdapter.onDataReady(false);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Moves, for example, from page 1 to 2 only when the last response reported more pages.
        if (isNext) {
            currentPage++;
            executeLessonWithPageTask(null, currentPage);
        }
    }

    /**
     * type is not read; page is stored in currentPage before the request so that showData sees the
     * right page when the result arrives.
     */
    private void executeLessonWithPageTask(String type, int page) {
        currentPage = page;
        new NewFeedWithPageTask(page, new NewFeedWithPageTask.CallBackTask() {
            @Override
            public void value(ArrayList<NewFeed> result, boolean error, boolean isNext) {
                //chú ý isNext phải set ở đây
                FollowerFragment.this.isNext = isNext;
                // On error, isNext is still updated, but the grid keeps its rows.
                if (error) {
                    // The error dialog is skipped when the activity is gone or finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        String message = getResources().getString(R.string.connection_error);
                        DialogFactory.getInstance().showInformDialog(getActivity(), message);
                    }
                } else {
                    showData(result, isNext);
                }
            }
        });
    }
}
