package com.pelneto.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;

import com.pelneto.sample.asyntask.CheckUpdateVersionTask;
import com.pelneto.sample.asyntask.CountEnglishSpeakingTask;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.model.Vocabulary;
import com.pelneto.sample.ui.profile.ProfileActivity;
import com.pelneto.sample.utils.SharePreUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class AppTest extends ServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private static String page;
    private static int pagePort;

    @Test
    public void startCopiesTheDatabaseAndSetsTheDailyAlarm() {
        // Both tables come with the copied database, empty.
        assertNull(DatabaseHelper.getInstance().getUser());
        assertNull(DatabaseHelper.getInstance().getRandomVocabulary());
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarmManager).getNextScheduledAlarm().interval);
    }

    @Test
    public void alarmNotifiesAWordOfTheVocabulary() throws Exception {
        Vocabulary vocabulary = new Vocabulary();
        vocabulary.name = "apple";
        DatabaseHelper.getInstance().insertVocabulary(vocabulary);
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        await(() -> true);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("apple", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle());
    }

    @Test
    public void leavingTheForegroundSavesThePlayersPosition() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("song"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application.mediaPlayer = new MediaPlayer();
        Application.mediaPlayer.setDataSource("song");
        Application.mediaPlayer.prepare();
        Application.mediaPlayer.seekTo(1234);
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        assertEquals(0, SharePreUtils.getCurrentPosition(context));
        controller.pause();
        assertEquals(1234, SharePreUtils.getCurrentPosition(context));
    }

    @Test
    public void countEnglishSpeakingComesFromTheService() {
        int[] count = {-1};
        new CountEnglishSpeakingTask(value -> count[0] = value);
        await(() -> count[0] != -1);
        assertEquals(3, count[0]);
    }

    /** The store's page is served here: https URLs are opened on a local HTTP server. */
    @Test
    public void checkUpdateVersionIsTrueOnlyForANewerVersion() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, page.length());
            exchange.getResponseBody().write(page.getBytes());
            exchange.close();
        });
        server.start();
        if (pagePort == 0) {
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws java.io.IOException {
                    return new URL("http://localhost:" + pagePort + url.getFile()).openConnection();
                }
            });
        }
        pagePort = server.getAddress().getPort();
        assertEquals("true false false", checkUpdate(6, "5.8") + " " + checkUpdate(6, "5.7") + " " + checkUpdate(0, "5.8"));
        server.stop(0);
    }

    /** The version checked is the seventh field of the page, after the fields given. */
    private static String checkUpdate(int fields, String version) {
        page = "<div class=hAyfc><span class=htlgb>x</span></div>".repeat(fields)
                + "<div class=hAyfc><span class=htlgb>" + version + "</span></div>";
        Boolean[] result = {null};
        new CheckUpdateVersionTask(hasUpdate -> result[0] = hasUpdate);
        await(() -> result[0] != null);
        return "" + result[0];
    }
}
