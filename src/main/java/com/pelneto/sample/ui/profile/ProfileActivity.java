/*
 * Resolves whose profile to show and swaps one of three fragments into the container. For the
 * reactions page it opens a bottom dialog of likers or comments for a post, sending likes and
 * comments through SoapCall. newFeed and posNewFeed remember which post that dialog is for, so
 * updateLikeComment can change that post and ask MyReactionFragment to redraw its row.
 */
package com.pelneto.sample.ui.profile;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelneto.sample.BuildConfig;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.SoapCall;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.NewFeed;
import com.pelneto.sample.model.User;
import com.pelneto.sample.ui.profile.follow.FollowerFragment;
import com.pelneto.sample.ui.profile.follow.FollowingFragment;

import org.json.JSONArray;

/**
 * The launcher: the profile of the user in the "userID" extra, else of the stored user, in three pages.
 */
public class ProfileActivity extends FragmentActivity {
    public NewFeed newFeed;
    public int posNewFeed;
    private MyReactionFragment myReactionFragment;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        userID = getIntent().getStringExtra("userID");
        User user = DatabaseHelper.getInstance().getUser();
        // The extra wins; without it the stored user is used, and with neither, userID stays null
        // and is passed on as such.
        if (userID == null && user != null) {
            userID = user.id;
        }
        // Calling the click handler with the reactions button selects the default branch, so the
        // screen opens on that page.
        onClick(findViewById(R.id.btnMyReaction));
    }

    @OnClick({R.id.btnMyReaction, R.id.btnFollower, R.id.btnFollowing})
    public void onClick(View v) {
        Fragment fragment;
        switch (v.getId()) {
            case R.id.btnFollower:
                fragment = new FollowerFragment();
                break;
            case R.id.btnFollowing:
                fragment = new FollowingFragment();
                break;
            default:
                // A new fragment is made on each tap, and its reference is kept for
                // updateLikeComment.
                myReactionFragment = new MyReactionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userID", userID);
                myReactionFragment.setArguments(bundle);
                fragment = myReactionFragment;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Relies on newFeed and posNewFeed set by showBottomSheetView. With isLike, a positive count
     * inserts a like and zero or below deletes it, without waiting for a reply. With isComment,
     * count is added to countComment, so one sent comment passes 1.
     */
    public void updateLikeComment(boolean isComment, int count, boolean isLike) {
        if (isLike) {
            SoapCall.call(count > 0 ? BuildConfig.INSERT_LIKE : BuildConfig.DELETE_LIKE, null,
                    "idNewFeed", "" + newFeed.id, "idUser", DatabaseHelper.getInstance().getUser().id);
        }
        if (isComment) {
            newFeed.countComment += count;
            myReactionFragment.notifyItemChanged(posNewFeed, newFeed);
        }
    }

    public void showBottomSheetView(NewFeed newFeed, int pos, boolean isFocusComment, boolean isComment) {
        this.newFeed = newFeed;
        posNewFeed = pos;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        User user = DatabaseHelper.getInstance().getUser();
        View layoutComment = getLayoutInflater().inflate(R.layout.layout_comment, null);
        EditText edtComment = layoutComment.findViewById(R.id.edtComment);
        if (isFocusComment) {
            edtComment.requestFocus();
        }
        // The comment text is read when Send is pressed. On a reply of exactly "true" the box is
        // cleared, the count goes up by one and the comment list is reloaded.
        layoutComment.findViewById(R.id.btnSend).setOnClickListener(v -> SoapCall.call(BuildConfig.INSERT_COMMENT, result -> {
            if ("true".equals(result)) {
                edtComment.setText("");
                updateLikeComment(true, 1, false);
                loadBottomSheet(adapter, newFeed, true);
            }
        }, "idNewFeed", "" + newFeed.id, "idUser", user.id, "content", edtComment.getText().toString()));
        loadBottomSheet(adapter, newFeed, isComment);
        // The comment box is attached only on the comments sheet and only when a user is stored,
        // so Send is reachable only with a user id.
        new AlertDialog.Builder(this).setTitle(isComment ? R.string.comments : R.string.likers).setAdapter(adapter, null)
                .setView(isComment && user != null ? layoutComment : null).show().getWindow().setGravity(Gravity.BOTTOM);
    }

    private void loadBottomSheet(ArrayAdapter<String> adapter, NewFeed newFeed, boolean isComment) {
        SoapCall.call(isComment ? BuildConfig.GET_COMMENT_BY_NEW_FEED : BuildConfig.GET_LIKE_BY_NEW_FEED, result -> {
            // Cleared before parsing so that a reload replaces the rows. Each item gives "name:
            // content" for comments or just the name for likers, and any parse failure leaves one
            // connection error row.
            adapter.clear();
            try {
                JSONArray items = new JSONArray(result);
                for (int i = 0; i < items.length(); i++) {
                    adapter.add(items.getJSONObject(i).getString("name") + (isComment ? ": " + items.getJSONObject(i).getString("content") : ""));
                }
            } catch (Exception e) {
                adapter.add(getString(R.string.connection_error));
            }
        }, "idNewFeed", "" + newFeed.id);
    }
}
