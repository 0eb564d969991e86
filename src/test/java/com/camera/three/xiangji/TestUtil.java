package com.camera.three.xiangji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

/**
 * Waiting helpers for flows that cross threads (HTTP on IO threads, posted work on the main looper).
 */
public class TestUtil {

    /** Runs the main looper until the activity starts another one; that one's intent. */
    public static Intent awaitStarted(Activity from, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // getNextStartedActivity removes the intent it returns, so it is returned at once.
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            idle(100);
        }
        // Fails the test after the timeout instead of returning null.
        throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
    }

    /** Lets other threads run, then the main looper's work due within millis. */
    public static void idle(long millis) throws InterruptedException {
        // The sleep gives other threads time to post. idleFor then advances the main looper's
        // clock by millis and runs what is due, delayed posts included.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
