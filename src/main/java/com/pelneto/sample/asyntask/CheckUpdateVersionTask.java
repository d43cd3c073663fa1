/*
 * Checks the store listing for a newer release by fetching the app's details page with Jsoup on a
 * background thread, reading a version string from the parsed page and comparing it with the
 * build's version name. The answer is posted to the caller's callback on the main thread, and the
 * work begins as soon as the constructor runs.
 */
package com.pelneto.sample.asyntask;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelneto.sample.BuildConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class CheckUpdateVersionTask {
    private CheckUpdateVersionResult checkUpdateVersionResult;
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(Looper.getMainLooper());

    public CheckUpdateVersionTask(CheckUpdateVersionResult checkUpdateVersionResult) {
        this.checkUpdateVersionResult = checkUpdateVersionResult;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean isHasUpdate = false;
                try {

                    String urlString = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "&hl=en";
                    Document doc = Jsoup.connect(urlString).get();
                    Elements element = doc.getElementsByClass("hAyfc").select(".htlgb");
                    if (element != null) {
                        // The seventh matching element is taken as the version; fewer matches or
                        // non-numeric text throws, which the catch turns into a false result.
                        String version = element.get(6).text();
                        // Dots are dropped so versions compare as plain numbers: "2.0.1" becomes
                        // 201, and against a current "2.0.0" (200) the result is true.
                        long newVersion = Long.parseLong(version.replace(".", ""));
                        Log.e("Kai ver", newVersion + "");

                        long currentVersion = Long.parseLong(BuildConfig.VERSION_NAME.replace(".", ""));

                        isHasUpdate = currentVersion < newVersion;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean finalValue = isHasUpdate;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkUpdateVersionResult.result(finalValue);
                    }
                });
            }
        });
        // Shutting down after queuing still lets the single task run, and frees the thread once it
        // ends.
        executor.shutdown();


    }


    public interface CheckUpdateVersionResult {
        void result(Boolean hasUpdateVersion);
    }
}
