/*
 * Follows a start from StartActivity's privacy dialog. Agreeing finishes the start screen and
 * opens LauncherActivity, which opens MainActivity with its three tabs. A later start then skips
 * the dialog. Refusing finishes without opening anything. A separate check covers the dialog's
 * single-button mode on a plain host activity.
 */
package com.camera.three.xiangji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.camera.three.xiangji.activity.LauncherActivity;
import com.camera.three.xiangji.activity.StartActivity;
import com.camera.three.xiangji.view.PrivacyDialog;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start of the app: the privacy dialog on a first start, then LauncherActivity and
 * MainActivity (the config server is down here: the launch goes on after its retries).
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void agreeingOpensMainAndLaterStartsSkipTheDialog() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // On a first start, the dialog is shown as soon as StartActivity is set up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        dialog.findViewById(R.id.positive).performClick();
        assertTrue(start.isFinishing());
        Intent launcher = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());

        // Built from the intent StartActivity sent, just as the system would start it.
        Activity launch = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        // Up to 20 s is allowed, because the launcher only moves on after its config requests
        // fail.
        Intent main = TestUtil.awaitStarted(launch, 20_000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(3, ((QMUITabSegment) mainActivity.findViewById(R.id.tabs)).getTabCount());

        // Clears the first dialog. Any dialog found afterwards must come from the second start.
        ShadowDialog.reset();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The agreement from the first start carries over, so no dialog appears and the launcher
        // opens straight away.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingClosesWithoutLauncher() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        assertTrue(start.isFinishing());
        // No intent was recorded, so refusing opened nothing.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void singleModeShowsOnlyTheAgreeButton() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // `setSingle(true)` is set before `show()`, so the dialog lays out with the negative
        // button hidden.
        PrivacyDialog dialog = new PrivacyDialog(host).setSingle(true);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.negtive).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.positive).getVisibility());
    }
}
