package com.camera.three.xiangji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.camera.three.xiangji.activity.DrawBaseActivity2;
import com.camera.three.xiangji.activity.PuzzleActivity;
import com.camera.three.xiangji.util.GlideEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Mosaic and doodle (DrawBaseActivity2, opened as the Home grid opens it) and the collage
 * (PuzzleActivity through startWithPhotos), each saved and read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawPuzzleTest {
    private static final int W = 320, H = 240;

    /** A ramp from 60 to 200 across, with a fine 2-pixel checker of +-40 on it. */
    private static int grey(int x, int y) {
        return 60 + x * 140 / W + ((x / 2 + y / 2) % 2 == 0 ? 40 : -40);
    }

    private static File png(Bitmap bitmap, String name) throws Exception {
        File file = new File(App.getContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static DrawBaseActivity2 openDraw(int type) throws Exception {
        Bitmap src = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                int g = grey(x, y);
                src.setPixel(x, y, Color.rgb(g, g, g));
            }
        }
        Intent intent = new Intent(App.getContext(), DrawBaseActivity2.class)
                .putExtra("camera_path", png(src, "pick.png").getPath()).putExtra("type", type);
        DrawBaseActivity2 activity = Robolectric.buildActivity(DrawBaseActivity2.class, intent).setup().get();
        View drawView = activity.findViewById(R.id.drawView);
        for (int i = 0; i < 100 && drawView.getLayoutParams().width <= 0; i++) {
            TestUtil.idle(50);
        }
        TestUtil.idle(50);
        assertEquals(W, drawView.getWidth());
        return activity;
    }

    private static void stroke(Activity activity, float x0, float x1, float y) {
        View view = activity.findViewById(R.id.drawView);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y, 0));
    }

    private static String title(Activity activity) {
        return ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTitleView().getText().toString();
    }

    /** ButterKnife's clicks are taken again once the main looper has run. */
    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        TestUtil.idle(10);
    }

    /** Saves from the top bar; the picture it wrote. */
    private static Bitmap save(Activity activity) throws Exception {
        List<File> before = Arrays.asList(new File(App.getContext().getImgPath()).listFiles());
        click(activity, R.id.top_bar_right_image);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        for (File file : new File(App.getContext().getImgPath()).listFiles()) {
            if (!before.contains(file) && file.getName().endsWith(".jpg")) {
                return BitmapFactory.decodeFile(file.getPath());
            }
        }
        throw new AssertionError("nothing saved");
    }

    private static int red(Bitmap b, int x, int y) {
        return Color.red(b.getPixel(x, y));
    }

    private static void near(int expected, int actual, int x, int y) {
        assertTrue(x + "," + y + ": " + actual + " not near " + expected, Math.abs(expected - actual) <= 12);
    }

    @Test
    public void mosaicStrokeMakesBlocksAndEraserRestores() throws Exception {
        DrawBaseActivity2 activity = openDraw(4);
        assertEquals("马赛克", title(activity));
        stroke(activity, 8, 312, 120);
        click(activity, R.id.xpc);
        stroke(activity, 8, 140, 120);
        Bitmap saved = save(activity);
        assertEquals(W, saved.getWidth());
        assertEquals(H, saved.getHeight());

        // Away from the stroke, and where the eraser went, the picture is as it was.
        long diff = 0;
        int n = 0;
        for (int y = 0; y < H; y += 3) {
            boolean erased = y >= 112 && y < 128;
            if (y < 96 || y >= 144 || erased) {
                for (int x = erased ? 16 : 0; x < (erased ? 136 : W); x++, n++) {
                    diff += Math.abs(red(saved, x, y) - grey(x, y));
                }
            }
        }
        assertTrue("changed by " + diff / n, diff / n < 8);
        // Under the rest of the stroke: 8-pixel blocks of one colour each, following the ramp.
        int first = -1;
        int last = -1;
        for (int bx = 176; bx < 304; bx += 8) {
            for (int by = 112; by < 128; by += 8) {
                int c = red(saved, bx + 3, by + 3);
                for (int y = by; y < by + 8; y++) {
                    for (int x = bx; x < bx + 8; x++) {
                        near(c, red(saved, x, y), x, y);
                    }
                }
                first = first < 0 ? c : first;
                last = c;
            }
        }
        assertTrue(first + " .. " + last, last - first > 40);
    }

    @Test
    public void type3StartsOnThePenAndStampsGoInTurn() throws Exception {
        DrawBaseActivity2 activity = openDraw(3);
        assertEquals("涂鸦", title(activity));
        stroke(activity, 20, 300, 60);
        click(activity, R.id.tvxx);
        stroke(activity, 100, 100, 180);
        stroke(activity, 220, 220, 180);
        Bitmap saved = save(activity);
        int pen = -5392195;
        for (int x = 30; x < 290; x += 10) {
            near(Color.red(pen), red(saved, x, 60), x, 60);
            near(Color.blue(pen), Color.blue(saved.getPixel(x, 60)), x, 60);
        }
        near(255, red(saved, 100, 180), 100, 180);
        near(193, Color.green(saved.getPixel(100, 180)), 100, 180);
        near(233, red(saved, 220, 180), 220, 180);
        near(30, Color.green(saved.getPixel(220, 180)), 220, 180);
    }

    @Test
    public void collagesOf2And9PhotosAreSavedWithEveryPhoto() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        for (int n : new int[]{2, 9}) {
            ArrayList<Photo> photos = new ArrayList<>();
            int[] colors = new int[n];
            for (int i = 0; i < n; i++) {
                colors[i] = Color.HSVToColor(new float[]{i * 40, 1, 1});
                Bitmap photo = Bitmap.createBitmap(60 + i * 10, 80, Bitmap.Config.ARGB_8888);
                photo.eraseColor(colors[i]);
                photos.add(new Photo("p" + i, png(photo, "p" + i + ".png").getPath(), ""));
            }
            PuzzleActivity.startWithPhotos(home, photos, 85, false, GlideEngine.getInstance());
            ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(85, started.requestCode);
            PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, started.intent).setup().get();
            View ivPuzzle = puzzle.findViewById(R.id.iv_puzzle);
            for (int i = 0; i < 200 && ((android.widget.ImageView) ivPuzzle).getDrawable() == null; i++) {
                TestUtil.idle(50);
            }
            Bitmap saved = save(puzzle);
            assertEquals(Activity.RESULT_OK, shadowOf(puzzle).getResultCode());
            int cols = n == 2 ? 2 : 3;
            int cell = (1080 - 8 * (cols + 1)) / cols;
            assertEquals(1080, saved.getWidth());
            assertEquals(8 + (n + cols - 1) / cols * (cell + 8), saved.getHeight());
            for (int i = 0; i < n; i++) {
                int x = 8 + (i % cols) * (cell + 8) + cell / 2;
                int y = 8 + (i / cols) * (cell + 8) + cell / 2;
                int c = saved.getPixel(x, y);
                near(Color.red(colors[i]), Color.red(c), x, y);
                near(Color.green(colors[i]), Color.green(c), x, y);
                near(Color.blue(colors[i]), Color.blue(c), x, y);
            }
        }
    }
}
