package com.pelneto.sample.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelneto.sample.Application;
import com.pelneto.sample.R;
import com.pelneto.sample.ServiceTest;
import com.pelneto.sample.asyntask.SoapCall;
import com.pelneto.sample.base.EndlessRecyclerAdapter;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.ui.add_word.NewWordActivity;
import com.pelneto.sample.utils.SharePreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The profile of Anna (user 1), who reacted to posts 1 to 6 of the stand-in service, 5 a page. */
public class ProfileActivityTest extends ServiceTest {
    private ProfileActivity activity;

    private void start(String storedUser) {
        if (storedUser != null) {
            ContentValues user = new ContentValues();
            user.put("id", storedUser);
            Application.database.insert("user", null, user);
        }
        activity = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("userID", "1")).setup().get();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    private int items() {
        return ((EndlessRecyclerAdapter) list().getAdapter()).getWrappedAdapter().getItemCount();
    }

    private TextView row(int position, int id) {
        await(() -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Scrolls to the end until no loading row is left, and returns the number of items. */
    private int loadAll() {
        await(() -> {
            list().scrollToPosition(list().getAdapter().getItemCount() - 1);
            return items() > 0 && items() == list().getAdapter().getItemCount();
        });
        return items();
    }

    private String dialogMessage() {
        return "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    private ListView sheet(int items) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        await(() -> list.getCount() == items);
        return list;
    }

    @Test
    public void myReactionsLoadPageByPageToTheEnd() {
        start(null);
        await(() -> items() == 5);
        assertEquals(6, loadAll());
    }

    @Test
    public void followersAndFollowingShowTheFeedPageByPage() {
        start(null);
        for (int button : new int[]{R.id.btnFollower, R.id.btnFollowing}) {
            activity.findViewById(button).performClick();
            assertEquals(7, loadAll());
            assertEquals("friend", row(6, R.id.txtName).getText());
        }
    }

    @Test
    public void unreachableServiceShowsTheConnectionError() {
        service.stop();
        service = null;
        start(null);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.connection_error), dialogMessage());
        assertEquals(0, items());
    }

    @Test
    public void likeNeedsAStoredUserThenFollowsTheService() {
        start(null);
        row(1, R.id.btnLike).performClick();
        assertEquals(activity.getString(R.string.user_empty_like_or_comment), dialogMessage());

        start("2");
        for (String likes : new String[]{"2 likes", "1 likes"}) {
            row(1, R.id.btnLike).performClick();
            boolean liked = likes.startsWith("2");
            await(() -> service.answer("getLikeByNewFeed", Map.of("idNewFeed", "2")).contains("Binh") == liked);
            assertEquals(likes, row(1, R.id.txtCountLike).getText());
            assertEquals(liked, SharePreUtils.getInstance().isLikeNewFeed(activity, "2"));
        }
    }

    @Test
    public void commentSheetListsAndAddsComments() {
        start("2");
        row(0, R.id.btnComment).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtComment)).setText("Good one");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        assertEquals("Binh: Good one", sheet(2).getItemAtPosition(1));
        assertEquals("2 comments", row(0, R.id.txtCountComment).getText());
    }

    @Test
    public void likersSheetListsTheUsersWhoLiked() {
        start(null);
        row(0, R.id.txtCountLike).performClick();
        assertEquals("Binh", sheet(2).getItemAtPosition(1));
    }

    @Test
    public void editSendsThePostUnlessTheWordIsEmpty() {
        start("1");
        for (String word : new String[]{" ", "green apple"}) {
            row(0, R.id.btnEdit).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.edtName)).setText(word);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The calls run in order: an edit sent on OK is answered before this call.
            boolean[] answered = {false};
            SoapCall.call("getCountEnglishSpeaking", result -> answered[0] = true);
            await(() -> answered[0]);
            assertTrue(service.answer("getNewFeedWithPage", Map.of("page", "1")).contains(word.equals(" ") ? "\"apple\"" : word));
        }
    }

    @Test
    public void deleteRemovesTheRowWhenTheServiceDeletedThePost() {
        start("1");
        row(0, R.id.btnDelete).performClick();
        await(() -> row(0, R.id.txtName).getText().equals("book"));
    }

    @Test
    public void addWordOpensNewWordWithItsFieldsAndSavesIt() {
        start(null);
        row(0, R.id.btnAdd).performClick();
        NewWordActivity newWord = Robolectric.buildActivity(NewWordActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("I eat an apple.", ((EditText) newWord.findViewById(R.id.edtExample)).getText().toString());
        newWord.findViewById(R.id.btnSave).performClick();
        assertEquals("quả táo", DatabaseHelper.getInstance().getRandomVocabulary().your_mean);
    }
}
