/*
 * Starts a local config server unless it is switched off, points RxHttpManager at it through the
 * system property, and then drives StartActivity through its privacy dialog to the next two
 * activities, saving PNGs with shot. next polls the started-activity queue and builds whatever
 * activity it finds there. idle advances the main looper so that timers and posted work run. The
 * server lives for the whole class and is stopped after it.
 */
package com.camera.three.xiangji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.camera.three.xiangji.activity.StartActivity;
import com.camera.three.xiangji.util.RxHttpManager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import configserver.ConfigServer;

/**
 * The start command (README): runs the app in Robolectric from its launcher activity with the
 * config-server stub on 127.0.0.1, and saves a screenshot of each screen it reaches under
 * target/screens. -Dstart.server=off starts it with no config server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static ConfigServer server;
    private static final File screens = new File("target/screens");

    @BeforeClass
    public static void startServer() throws Exception {
        if (!"off".equals(System.getProperty("start.server"))) {
            server = new ConfigServer(0, new File(ConfigServer.DEFAULT_CONFIG));
            // Set before start() builds any activity, so RxHttpManager.init, which reads this
            // property, sends requests to the stub at its loopback port under /m/.
            System.setProperty(RxHttpManager.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.port() + "/m/");
        }
        // With start.server=off and no property given on the command line, this prints null.
        System.out.println("config server: " + System.getProperty(RxHttpManager.BASE_URL_PROPERTY));
        screens.mkdirs();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shot(start.getWindow().getDecorView(), "1-start");
        // The privacy dialog is optional here; without it the run goes straight on to waiting for
        // the next activity.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            shot(privacy.getWindow().getDecorView(), "2-privacy-dialog");
            privacy.findViewById(R.id.positive).performClick();
            System.out.println("privacy dialog: 同意");
        }
        Activity launcher = next(start);
        shot(launcher.getWindow().getDecorView(), "3-launcher");
        // The launcher activity is expected to start main on its own, so the same polling waits
        // for it.
        Activity main = next(launcher);
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.selectTab(i);
            // Each tab gets 1500 ms of looper time so its content can post and load before the
            // shot.
            idle(1500);
            shot(main.getWindow().getDecorView(), "4-main-tab" + (i + 1));
        }
        System.out.println("screenshots in " + screens.getAbsolutePath());
    }

    /** Waits up to 30 s for the activity to start another one, then starts that one. */
    private static Activity next(Activity from) throws Exception {
        // 300 rounds of idle(100) advance the looper clock by 30000 ms, while the 20 ms sleeps
        // inside idle add about 6 s of real time.
        for (int i = 0; i < 300; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                System.out.println(from.getClass().getSimpleName() + " -> " + intent.getComponent().getShortClassName());
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // Building from the caught intent keeps its extras for the new activity.
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                idle(300);
                return activity;
            }
            idle(100);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
    }

    private static void idle(long millis) throws InterruptedException {
        // idleFor only advances the looper clock and runs what falls due; the short sleep gives
        // other threads real time.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void shot(View view, String name) throws Exception {
        // A view with width or height 0 makes createBitmap throw, so the view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + ".png");
    }
}
