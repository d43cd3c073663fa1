/*
 * Runs the app under Robolectric against a local VocabService, which each test starts from a data
 * file and stops afterwards. The service takes a free port, and the http proxy properties send the
 * app's plain-http requests there whatever host they name, because the service answers every path.
 * The https store page is served by a URL handler instead. Background work is waited out with
 * await, which polls a condition while it advances the main looper. Profile tests begin with start
 * and then read the list's rows and the latest dialog through the small helpers.
 */
package com.pelneto.sample;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.pelneto.sample.asyntask.*;
import com.pelneto.sample.base.EndlessRecyclerAdapter;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.add_word.NewWordActivity;
import com.pelneto.sample.ui.profile.ProfileActivity;
import com.pelneto.sample.utils.SharePreUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.*;
import java.net.*;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import vocabservice.VocabService;

/** The app as Robolectric starts it, against the stand-in service; Anna (user 1) reacted to posts 1 to 6. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    /**
     * Static because the https handler, which is installed only once, reads it at every
     * connection; checkUpdate sets it before each request.
     */
    private static String page;
    private VocabService service;
    private ProfileActivity activity;

    @Before
    public void startService() throws Exception {
        // Each test gets a fresh service, so likes, comments and edits made by one test never
        // reach the service of the next; the path is relative to the working directory.
        service = new VocabService(Path.of("stubs/vocabservice.txt"));
        System.setProperty("http.proxyHost", "localhost");
        // With port 0 the system picks a free port, and start returns it for the proxy setting.
        System.setProperty("http.proxyPort", "" + service.start(0));
    }

    @After
    public void stopService() {
        // Runs main-thread work that is still queued while the service can still answer, and only
        // then stops the service.
        shadowOf(Looper.getMainLooper()).idle();
        service.stop();
    }

    /**
     * Polls for up to ten seconds of real time. Each round parks 5 ms so background threads can
     * progress, then advances the main looper by 20 ms so their posted results and delayed
     * messages run. The condition is checked only after a round, so await(() -> true) waits out
     * exactly one round.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        do {
            assertTrue("timed out", System.currentTimeMillis() < end);
            LockSupport.parkNanos(5_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (!condition.getAsBoolean());
    }

    /**
     * Inserts a stored user into the app's database before the activity starts, so the activity
     * starts as that user; null leaves none. The profile shown is always user 1's.
     */
    private void start(String storedUser) {
        if (storedUser != null) {
            Application.database.execSQL("INSERT INTO user (id) VALUES (?)", new Object[]{storedUser});
        }
        activity = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("userID", "1")).setup().get();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Counts the wrapped adapter's items; the outer adapter's count is higher while a loading row
     * shows.
     */
    private int items() {
        return ((EndlessRecyclerAdapter) list().getAdapter()).getWrappedAdapter().getItemCount();
    }

    private TextView row(int position, int id) {
        // A row's view holder exists only once it is laid out, so this waits for it before reading
        // the view.
        await(() -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Scrolls to the end until no loading row is left, and returns the number of items. */
    private int loadAll() {
        // Each round scrolls to the last row so the next page gets loaded, and items() > 0 keeps
        // an empty first state from passing. With five per page and six reacted posts, the counts
        // go from 5 items plus a loading row (6 against 5) to 6 and 6 after page two.
        await(() -> {
            list().scrollToPosition(list().getAdapter().getItemCount() - 1);
            return items() > 0 && items() == list().getAdapter().getItemCount();
        });
        return items();
    }

    private String dialogMessage() {
        // Concatenation turns the CharSequence message, or a null one, into a String for
        // assertEquals.
        return "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    private ListView sheet(int items) {
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The sheet fills only after the service answers, so this waits for the expected count.
        await(() -> list.getCount() == items);
        return list;
    }

    @Test
    public void startCopiesTheDatabaseAndSetsTheDailyAlarm() {
        // Starting the application alone must leave no user and no vocabulary, and must schedule a
        // repeating alarm with a one-day interval.
        assertNull(DatabaseHelper.getInstance().getUser());
        assertNull(DatabaseHelper.getInstance().getRandomVocabulary());
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarmManager).getNextScheduledAlarm().interval);
    }

    @Test
    public void alarmNotifiesAWordOfTheVocabulary() throws Exception {
        Vocabulary vocabulary = new Vocabulary();
        vocabulary.name = "apple";
        DatabaseHelper.getInstance().insertVocabulary(vocabulary);
        // Fires the alarm's PendingIntent; one await round lets its work run before notification 1
        // is read.
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        await(() -> true);
        var notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals("apple", shadowOf(notifications.getNotification(1)).getContentTitle());
    }

    @Test
    public void leavingTheForegroundSavesThePlayersPosition() throws Exception {
        // Gives a duration of 60000 ms and no preparation delay, so prepare() completes at once
        // and seekTo(1234) is allowed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("song"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application.mediaPlayer = new MediaPlayer();
        Application.mediaPlayer.setDataSource("song");
        Application.mediaPlayer.prepare();
        Application.mediaPlayer.seekTo(1234);
        // Started without a userID extra: setup alone must leave the saved position at 0, and
        // pausing must save 1234.
        var controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        assertEquals(0, SharePreUtils.getCurrentPosition(context));
        controller.pause();
        assertEquals(1234, SharePreUtils.getCurrentPosition(context));
    }

    @Test
    public void countEnglishSpeakingComesFromTheService() {
        int[] count = {-1};
        // Constructing the task must be enough to start the request, and -1 marks that no answer
        // has come yet. The service answers with the number of lesson lines in its data file,
        // which is 3 here.
        new CountEnglishSpeakingTask(value -> count[0] = value);
        await(() -> count[0] != -1);
        assertEquals(3, count[0]);
    }

    /** The store's page is served here: https URLs open a connection that answers with it. */
    @Test
    public void checkUpdateVersionIsTrueOnlyForANewerVersion() {
        if (page == null) {
            // URL accepts a factory only once per JVM and throws an Error on a second call, so the
            // factory is set only while page is null. Returning null for other protocols keeps the
            // built-in http handler, so service calls still go through the proxy.
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    // Never connects: it answers 200 as HTML, with the bytes that page holds at
                    // the moment it is read.
                    return new HttpURLConnection(url) {
                        public void connect() {}
                        public void disconnect() {}
                        public boolean usingProxy() { return false; }
                        public int getResponseCode() { return 200; }
                        public String getContentType() { return "text/html"; }
                        public InputStream getInputStream() { return new ByteArrayInputStream(page.getBytes()); }
                    };
                }
            });
        }
        // With six filler elements the version is the seventh: 5.8 there must give true and 5.7
        // false. With 5.8 as the first element the result must be false, so only the seventh
        // position is read.
        assertEquals("true false false", checkUpdate(6, "5.8") + " " + checkUpdate(6, "5.7") + " " + checkUpdate(0, "5.8"));
    }

    private static String checkUpdate(int fields, String version) {
        // For fields 6 this gives six b elements holding x and a seventh holding the version, all
        // with the same class.
        page = "<b class='hAyfc htlgb'>x</b>".repeat(fields) + "<b class='hAyfc htlgb'>" + version + "</b>";
        Boolean[] result = {null};
        new CheckUpdateVersionTask(hasUpdate -> result[0] = hasUpdate);
        await(() -> result[0] != null);
        return "" + result[0];
    }

    @Test
    public void myReactionsLoadPageByPageToTheEnd() {
        start(null);
        // User 1 reacted to six posts. Page 1 gives the first five with isNext true, since 0 + 5 <
        // 6, and page 2 starts at 5 and adds the sixth.
        await(() -> items() == 5);
        assertEquals(6, loadAll());
    }

    @Test
    public void followersAndFollowingShowTheFeedPageByPage() {
        start(null);
        // Both buttons show the whole feed: seven posts, five on page 1 and two on page 2, and the
        // seventh is named friend.
        for (int button : new int[]{R.id.btnFollower, R.id.btnFollowing}) {
            activity.findViewById(button).performClick();
            assertEquals(7, loadAll());
            assertEquals("friend", row(6, R.id.txtName).getText());
        }
    }

    @Test
    public void unreachableServiceShowsTheConnectionError() throws Exception {
        // The proxy port now points at a socket that listens but never accepts or answers, so no
        // request in this test reaches the service. The next test's setup sets the port back.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + silent.getLocalPort());
            start(null);
            activity.findViewById(R.id.btnFollower).performClick();
            // One round lets the follower request get under way before the following button is
            // clicked.
            await(() -> true);
            activity.findViewById(R.id.btnFollowing).performClick();
        }
        // Neither the first page nor the clicks load anything, so the error dialog must show and
        // the list must stay empty.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.connection_error), dialogMessage());
        assertEquals(0, items());
    }

    @Test
    public void likeNeedsAStoredUserThenFollowsTheService() {
        // With no stored user, the like must be refused with the user_empty dialog.
        start(null);
        row(1, R.id.btnLike).performClick();
        assertEquals(activity.getString(R.string.user_empty_like_or_comment), dialogMessage());
        // Inserting user 2 and starting a new activity signs the app in as that user; row 1 is
        // post 2.
        start("2");
        // The first click likes the post (count 2, preference set) and the second unlikes it
        // (count 1, key removed).
        for (String likes : new String[]{"2 likes", "1 likes"}) {
            row(1, R.id.btnLike).performClick();
            boolean liked = likes.startsWith("2");
            // Polls the service's own like list for post 2 until user 2's name is in it, or gone
            // from it, so the row is read only after the call has landed.
            await(() -> service.answer("getLikeByNewFeed", Map.of("idNewFeed", "2")).contains("Binh") == liked);
            assertEquals(likes, row(1, R.id.txtCountLike).getText());
            assertEquals(liked, SharePreUtils.getInstance().isLikeNewFeed(activity, "2"));
        }
    }

    @Test
    public void commentSheetListsAndAddsComments() {
        start("2");
        // User 2 comments on the first row, whose post had one comment. The sheet must end with
        // two entries, the new one written as name: text, and the row's count must go from 1 to 2.
        row(0, R.id.btnComment).performClick();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edtComment)).setText("Good one");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnSend).performClick();
        assertEquals("Binh: Good one", sheet(2).getItemAtPosition(1));
        assertEquals("2 comments", row(0, R.id.txtCountComment).getText());
    }

    @Test
    public void likersSheetListsTheUsersWhoLiked() {
        start(null);
        // Tapping the like count opens the likers sheet: the first post has two likes, and user
        // 2's is the second.
        row(0, R.id.txtCountLike).performClick();
        assertEquals("Binh", sheet(2).getItemAtPosition(1));
    }

    @Test
    public void editSendsThePostUnlessTheWordIsEmpty() {
        start("1");
        // Loads every row, then scrolls back to the top so row 0 is laid out again.
        loadAll();
        list().scrollToPosition(0);
        // Tries a blank word first, which must leave the post as apple, and then a real word,
        // which must reach the service.
        for (String word : new String[]{" ", "green apple"}) {
            row(0, R.id.btnEdit).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.edtName)).setText(word);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            await(() -> true);
            // The calls run in order: an edit sent on OK is answered before this call.
            boolean[] answered = {false};
            SoapCall.call("getCountEnglishSpeaking", result -> answered[0] = true);
            await(() -> answered[0]);
            assertTrue(service.answer("getNewFeedWithPage", Map.of("page", "1")).contains(word.equals(" ") ? "\"apple\"" : word));
        }
        // The list must end on one page of five although six were loaded, so it reloads from page
        // 1 after the edits.
        await(() -> items() == 5);
    }

    @Test
    public void deleteRemovesTheRowWhenTheServiceDeletedThePost() {
        start("1");
        // After the delete, row 0 must show book, the post that came next.
        row(0, R.id.btnDelete).performClick();
        await(() -> row(0, R.id.txtName).getText().equals("book"));
    }

    @Test
    public void addWordOpensNewWordWithItsFieldsAndSavesIt() {
        start(null);
        row(0, R.id.btnAdd).performClick();
        // The Add button's intent is taken from the shadow and started by hand, because
        // Robolectric does not launch activities itself.
        var newWord = Robolectric.buildActivity(NewWordActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("I eat an apple.", ((EditText) newWord.findViewById(R.id.edtExample)).getText().toString());
        // Saving must store the word in the app database, which starts with no vocabulary, so the
        // random pick can only be this word.
        newWord.findViewById(R.id.btnSave).performClick();
        assertEquals("quả táo", DatabaseHelper.getInstance().getRandomVocabulary().your_mean);
    }
}
