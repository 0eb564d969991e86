/*
 * Drives LauncherActivity against a local config server whose answers come from a temp JSON file,
 * and checks how each answer leaves AdConfig's static fields. The server's port is put into the
 * system property that RxHttpManager reads for its base URL. The property is restored once all
 * tests are done. Before each launch, `firstStart` wipes the stored ad preferences, and `launch`
 * rewrites the file and waits for MainActivity to be started. A counting AdActivity subclass
 * checks that every route through `showVideoAd` calls `adCloseCallBack` exactly once.
 */
package com.camera.three.xiangji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.camera.three.xiangji.activity.LauncherActivity;
import com.camera.three.xiangji.ad.AdActivity;
import com.camera.three.xiangji.ad.AdConfig;
import com.camera.three.xiangji.util.RxHttpManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import configserver.ConfigServer;

/**
 * LauncherActivity against the config-server stub: the answer sets AdConfig by the code's rules,
 * the next start asks with the stored app id, and the video ad ends in one callback.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchConfigTest {
    /**
     * Five code ids. The first test expects them, in this order, as the splash, video, dialog,
     * banner and 600x150 banner ids.
     */
    private static final String ids = "\"huawei\":\"887\",\"vivo\":\"945\",\"xiaomi\":\"946\",\"oppo\":\"947\",\"three\":\"948\"";
    /**
     * Shared by all tests. It is started once in `startServer` and stopped in `stopServer`.
     */
    private static ConfigServer server;
    private static File config;
    /**
     * Holds the base-URL property from before the class ran, so `stopServer` can put it back.
     */
    private static String closedPort;

    @BeforeClass
    public static void startServer() throws Exception {
        // One temp file for the whole class. Each `launch` overwrites it with the answers for that
        // launch.
        config = File.createTempFile("config", ".json");
        server = new ConfigServer(0, config);
        closedPort = System.getProperty(RxHttpManager.BASE_URL_PROPERTY);
        // Points RxHttpManager at the local server on whatever port it reports. The path ends in
        // "/m/" to serve as a base for relative requests.
        System.setProperty(RxHttpManager.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.port() + "/m/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.setProperty(RxHttpManager.BASE_URL_PROPERTY, closedPort);
    }

    @Before
    public void firstStart() {
        // Clears the "AdConfig" preferences so the next launch behaves like a first install. It is
        // called again inside tests between launches. Static AdConfig fields other than
        // `adDisable`, such as `rewardAmount`, are not reset here.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdConfig", Context.MODE_PRIVATE).edit().clear().commit();
        AdConfig.adDisable = false;
    }

    /** Starts LauncherActivity with the server answering answer for the app key; it must open MainActivity. */
    private static Intent launch(String configs) throws Exception {
        // Must happen before the activity is built, because the launcher's request reads from this
        // file.
        Files.write(config.toPath(), configs.getBytes(StandardCharsets.UTF_8));
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Polls up to 20 s, since the HTTP call runs off the main looper.
        Intent next = TestUtil.awaitStarted(launcher, 20_000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Answers are keyed by the key the app asks with. Here that is the package name, so the first
     * launch finds this answer.
     */
    private static String app(String answer) {
        return "{\"com.camera.three.xiangji\":" + answer + "}";
    }

    @Test
    public void configAnswerSetsAdConfig() throws Exception {
        launch(app("{\"code\":200,\"closeAd\":1,\"vacation\":0,\"obj\":{\"appName\":\"5001\"," + ids + "}}"));
        assertTrue(AdConfig.adDisable);
        assertEquals("5001", AdConfig.getAdAppId());
        assertEquals("887", AdConfig.getSplashCodeId());
        assertEquals("945", AdConfig.getVideoCodeId());
        assertEquals("946", AdConfig.getDialogCodeId());
        assertEquals("947", AdConfig.getBannerCodeId());
        assertEquals("948", AdConfig.getBannerCodeId_600x150());

        firstStart();
        // With vacation 1, the test expects the extra 5 in obj as `rewardAmount` and a
        // `dialogAdAmount` of 3.
        launch(app("{\"code\":200,\"closeAd\":0,\"vacation\":1,\"obj\":{" + ids + ",\"meizu\":\"5\"}}"));
        assertFalse(AdConfig.adDisable);
        assertEquals(5, AdConfig.rewardAmount);
        assertEquals(3, AdConfig.dialogAdAmount);

        firstStart();
        // With vacation 0 and one more extra id, the test expects vacation 2 and both amounts as
        // 1.
        launch(app("{\"code\":200,\"closeAd\":0,\"vacation\":0,\"obj\":{" + ids + ",\"meizu\":\"5\",\"wandoujia\":\"2\"}}"));
        assertEquals(2, AdConfig.vacation);
        assertEquals(1, AdConfig.rewardAmount);
        assertEquals(1, AdConfig.dialogAdAmount);

        // An unknown key gets the server's error code: closeAd is then all that counts.
        firstStart();
        launch("{}");
        assertEquals("1", AdConfig.getAdAppId());
        assertTrue(AdConfig.adDisable);
    }

    @Test
    public void restartAsksWithTheStoredAppId() throws Exception {
        // Two answers. The package-name answer carries appName 5001. The entry keyed "5001"
        // answers only a launch that asks with that stored id.
        String configs = "{\"com.camera.three.xiangji\":{\"code\":200,\"closeAd\":0,\"vacation\":0,\"obj\":{\"appName\":\"5001\"," + ids + "}},"
                + "\"5001\":{\"code\":200,\"closeAd\":0,\"vacation\":2,\"obj\":{\"status\":\"1\"}}}";
        // First launch: vacation 0 and no extra ids, which the test expects to give a
        // `rewardAmount` of 10.
        launch(configs);
        assertEquals(10, AdConfig.rewardAmount);
        // `firstStart` is not called, so the app id 5001 saved by the first launch stays. This
        // launch gets the "5001" answer, with vacation 2.
        Intent main = launch(configs);
        assertEquals(2, AdConfig.vacation);
        assertEquals(1, AdConfig.rewardAmount);
        assertFalse(AdConfig.adDisable);
        // With ads on and no ad coming, the main screen's full screen video and banner show nothing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestUtil.idle(500);
        assertEquals(0, activity.bannerView.getChildCount());
        assertTrue(activity.getWindow().getDecorView().isShown());
    }

    /**
     * Counts `adCloseCallBack` calls so each `showVideoAd` route can be checked for exactly one
     * callback. It has a blank layout and no init work.
     */
    public static class CountingActivity extends AdActivity {
        int closed;

        @Override
        protected int getContentViewId() {
            return R.layout.fragment_blank;
        }

        @Override
        protected void init() {
        }

        @Override
        protected void adCloseCallBack() {
            closed++;
        }
    }

    @Test
    public void videoAdEndsInOneCallback() throws Exception {
        // Each of the three calls below takes a different route: ad requested, session limit
        // reached, and ads disabled. `closed` must rise by exactly one each time.
        CountingActivity activity = Robolectric.buildActivity(CountingActivity.class).setup().get();
        AdConfig.setVideoCodeId("945");
        AdConfig.showVideoCount = 0;
        AdConfig.rewardAmount = 1;
        activity.showVideoAd(); // ads on: the stand-in reports that no ad came
        TestUtil.idle(100);
        assertEquals(1, activity.closed);
        AdConfig.showVideoCount = 1; // the session's limit is reached
        activity.showVideoAd();
        TestUtil.idle(100);
        assertEquals(2, activity.closed);
        AdConfig.adDisable = true;
        activity.showVideoAd();
        TestUtil.idle(100);
        assertEquals(3, activity.closed);
    }
}
