/*
 * Shows the posts a user reacted to as a one-column endless list inside ProfileActivity, fetched
 * page by page with GetMyReactionTask. work() builds the list, then reads userID from the
 * arguments and loads page 1. The task callback stores isNext and passes results to showData,
 * which replaces the list on page 1 and appends on later pages. onLoadMoreRequested asks for the
 * next page only while isNext is true. Row actions from NewFeedAdapter write the tapped post and
 * its position into fields of the host ProfileActivity, so the fragment must be hosted by that
 * activity; edits and deletes go through their own tasks and update the list on success.
 */
package com.pelneto.sample.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.DeleteNewFeed;
import com.pelneto.sample.asyntask.GetMyReactionTask;
import com.pelneto.sample.asyntask.SendNewFeed;
import com.pelneto.sample.base.BaseFragment;
import com.pelneto.sample.base.EndlessRecyclerAdapter;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.model.NewFeed;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.add_word.NewWordActivity;
import com.pelneto.sample.ui.newfeeds.NewFeedAdapter;
import com.pelneto.sample.utils.SharePreUtils;
import com.pelneto.sample.utils.UIUtils;

import java.util.ArrayList;

public class MyReactionFragment extends BaseFragment implements EndlessRecyclerAdapter.RequestToLoadMoreListener {
    public static int REQUEST_CODE = 73;
    public static int RESULT_CODE = 37;
    private EndlessRecyclerAdapter endlessRecyclerAdapter;
    private NewFeedAdapter newFeedAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Page of the latest request; showData treats 1 as "replace the data" and any other value as
     * "append".
     */
    protected int currentPage = 1;
    /**
     * Whether the server reported more pages; each fetch callback sets it before showing data, and
     * onLoadMoreRequested checks it.
     */
    private boolean isNext = false;
    /**
     * Id of the profile owner taken from the arguments; reused for every page fetch and sent along
     * with edits.
     */
    public String userID = "";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_post;
    }

    @Override
    protected void work() {
        super.work();
        setupRecycleView();
        Bundle bundle = getArguments();
        // Without arguments nothing is fetched and the list stays empty; a bundle lacking the key
        // leaves userID null, which is passed on as is.
        if (bundle != null) {
            userID = bundle.getString("userID");
            executeLessonWithPageTask(userID);
        }
    }


    private void setupRecycleView() {
        // A single span makes the grid behave as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        newFeedAdapter = new NewFeedAdapter(getContext(),getLayoutInflater(), new NewFeedAdapter.DrawerListener() {

            @Override
            public void onItemClick(NewFeed category, int pos) {
            }

            @Override
            public void onActionLikeOrUnlike(NewFeed newFeed, int pos, boolean isLiked) {
                // Liking needs a signed-in user; otherwise an information dialog is shown and no
                // count or preference changes.
                if (DatabaseHelper.getInstance().getUser() != null) {
                    ((ProfileActivity) getActivity()).newFeed = newFeed;
                    ((ProfileActivity) getActivity()).posNewFeed = pos;
                    // count is the delta passed to the activity, +1 for a like and -1 for an
                    // unlike. A post with countLike 4 that is liked becomes 5 and its id is saved
                    // in shared preferences; unliked, it becomes 3 and the id is removed.
                    int count = 0;
                    if (isLiked) {
                        count = 1;
                        ((ProfileActivity) getActivity()).newFeed.countLike += 1;
                        SharePreUtils.getInstance().saveLikeNewFeed(getContext(), String.valueOf(((ProfileActivity) getActivity()).newFeed.id));
                    } else {
                        count = -1;
                        ((ProfileActivity) getActivity()).newFeed.countLike -= 1;
                        SharePreUtils.getInstance().removeLikeNewFeed(getContext(), String.valueOf(((ProfileActivity) getActivity()).newFeed.id));
                    }
                    ((ProfileActivity) getActivity()).updateLikeComment(false, count, true);
                    // Passing the post as payload redraws only that row with its new count.
                    newFeedAdapter.notifyItemChanged(((ProfileActivity) getActivity()).posNewFeed, ((ProfileActivity) getActivity()).newFeed);
                } else {
                    DialogFactory.getInstance().showDialogMessage(getContext(), false, getString(R.string.str_inform),
                            getString(R.string.user_empty_like_or_comment), getString(R.string.ok), getString(R.string.cancel), new DialogFactory.MessageListener() {
                                @Override
                                public void isOK(boolean isOK) {}
                            }).show();
                }
            }

            @Override
            public void onFollowUser(NewFeed feed, int pos) {

            }

            @Override
            public void onActionComment(NewFeed newFeed, int pos) {
                ((ProfileActivity) getActivity()).showBottomSheetView(newFeed, pos, false, true);
            }

            @Override
            public void onEditVocabulary(NewFeed feed, final int pos) {
                DialogFactory.getInstance().showPostNewFeedDialog(getContext(), feed, new DialogFactory.PostNewFeedListener() {
                    @Override
                    public void onValue(NewFeed feed) {
                        if (feed != null) {
                            // The edit resends every field as a string, counts included. On
                            // success, while shown, the first page is fetched again and the
                            // keyboard is hidden.
                            new SendNewFeed("" + feed.id, feed.name, feed.mean, feed.description, userID, "" + feed.countLike, "" + feed.countComment, new SendNewFeed.CallBackTask() {
                                @Override
                                public void value(Boolean result) {
                                    if (result && getActivity() != null) {
                                        currentPage = 1;
                                        executeLessonWithPageTask(userID);
                                        UIUtils.hideSoftKeyboardFragment(getActivity());
                                    }
                                }
                            });
                        }
                    }
                }).show();
            }

            @Override
            public void onDeleteVocabulary(final NewFeed newFeed, final int pos) {
                // The row is removed only after the delete task reports success; pos is the
                // position captured when delete was tapped.
                new DeleteNewFeed("" + newFeed.id, new DeleteNewFeed.CallBackTask() {
                    @Override
                    public void value(Boolean result) {
                        if (result) {
                            newFeedAdapter.removeAtPosition(pos);
                        }
                    }
                });

            }

            @Override
            public void onUpdateFavourite(NewFeed newFeed, int pos) {

            }

            @Override
            public void onDisplayUserLike(NewFeed newFeed, int pos) {
                ((ProfileActivity) getActivity()).showBottomSheetView(newFeed, pos,false,false);
            }

            @Override
            public void onAddVocabulary(final NewFeed newFeed, int pos) {
                Intent intent = new Intent(getContext(), NewWordActivity.class);
                Bundle bundle = new Bundle();
                // Prefills a vocabulary from the post for NewWordActivity, with category 0 and
                // marked as favourite.
                Vocabulary vocabulary = new Vocabulary();
                vocabulary.name = newFeed.name;
                vocabulary.your_mean = newFeed.mean;
                vocabulary.category = 0;
                vocabulary.favourite = true;

                // Each description line is checked against the localized spell, example and
                // example-meaning labels, each followed by a colon; the first label found in the
                // line wins, is stripped, and the rest is trimmed. With label L, the line "L:  run
                // " yields "run"; a later matching line overwrites an earlier one.
                String body[] = newFeed.description.split("\n");
                for (String item : body) {
                    if (item.contains(getString(R.string.spell) + ":")) {
                        vocabulary.spell = item.replace(getString(R.string.spell) + ":", "").trim();
                    } else if (item.contains(getString(R.string.example) + ":")) {
                        vocabulary.example1 = item.replace(getString(R.string.example) + ":", "").trim();
                    } else if (item.contains(getString(R.string.mean_example) + ":")) {
                        vocabulary.mean_example1 = item.replace(getString(R.string.mean_example) + ":", "").trim();
                    }
                }
                // If no line carried any label, the whole description becomes the first example,
                // so the text still reaches the new word.
                if (TextUtils.isEmpty(vocabulary.spell) && TextUtils.isEmpty(vocabulary.example1) &&  TextUtils.isEmpty(vocabulary.mean_example1)) {
                    vocabulary.example1 = newFeed.description;
                }
                bundle.putParcelable("vocabulary_from_sach_giai", vocabulary);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        newFeedAdapter.setFromProfile(true);
        // The endless wrapper calls back onLoadMoreRequested on this fragment when the user nears
        // the end of the list.
        endlessRecyclerAdapter = new EndlessRecyclerAdapter(getContext(), newFeedAdapter, this);
        recyclerView.setAdapter(endlessRecyclerAdapter);
    }

    /**
     * Public so code outside the fragment can redraw one row, passing the post as payload.
     */
    public void notifyItemChanged(int pos, NewFeed newFeed){
        newFeedAdapter.notifyItemChanged(pos, newFeed);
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
        // A null or empty page ends paging with onDataReady(false), whatever the server said, and
        // keeps the current rows.
        if (result != null && result.size() != 0) {
            if (currentPage == 1) {
                ((NewFeedAdapter) endlessRecyclerAdapter.getWrappedAdapter()).setDataSource(result);
            } else {
                ((NewFeedAdapter) endlessRecyclerAdapter.getWrappedAdapter()).appendItems(result);
            }
            // After a replace or append, the adapter's full list is also stored as its origin
            // data.
            newFeedAdapter.setDataOrigin(((NewFeedAdapter) endlessRecyclerAdapter.getWrappedAdapter()).getDataSource());
            endlessRecyclerAdapter.onDataReady(isNext);
        } else {
            endlessRecyclerAdapter.onDataReady(false);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The page advances, for example from 2 to 3, only when the last response reported more;
        // otherwise the request is ignored.
        if (isNext) {
            currentPage++;
            executeLessonWithPageTask(userID);
        }
    }

    /**
     * Fetches currentPage for the given user, so callers set currentPage before calling.
     */
    private void executeLessonWithPageTask(String userID) {
        new GetMyReactionTask(currentPage, userID, new GetMyReactionTask.CallBackTask() {
            @Override
            public void value(ArrayList<NewFeed> result, boolean error, boolean isNext) {
                //chú ý isNext phải set ở đây
                MyReactionFragment.this.isNext = isNext;
                // On error a dialog is shown unless the activity is gone or finishing, and the
                // list is left as is.
                if (error) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        String message = getResources().getString(R.string.connection_error);
                        DialogFactory.getInstance().showInformDialog(getActivity(), message);
                    }
                } else {
                    // The server's isNext is forwarded so the wrapper knows whether to offer
                    // another page.
                    showData(result, isNext);
                }
            }
        });
    }
}
