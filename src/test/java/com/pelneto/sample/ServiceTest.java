package com.pelneto.sample;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import vocabservice.VocabService;

/** Each test gets the stand-in service with stubs/vocabservice.txt, unless http.proxyHost names one. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {
    private static final boolean EXTERNAL_SERVICE = System.getProperty("http.proxyHost") != null;
    protected VocabService service;

    @Before
    public void startService() throws Exception {
        if (!EXTERNAL_SERVICE) {
            service = new VocabService(Paths.get("stubs/vocabservice.txt"));
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", "" + service.start(0));
        }
    }

    /** Runs what is left on the main looper too, ButterKnife's re-enabling of clicks among it. */
    @After
    public void stopService() {
        shadowOf(Looper.getMainLooper()).idle();
        if (service != null) {
            service.stop();
        }
    }

    /** Runs the main looper, its clock moving on, at least once and until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            LockSupport.parkNanos(5_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (!condition.getAsBoolean());
    }
}
