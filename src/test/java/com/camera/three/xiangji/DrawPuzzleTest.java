/*
 * Opens DrawBaseActivity2 the way the home grid does, with a generated grey picture and a tool
 * type, then draws with synthetic touch strokes. It saves from the top bar and decodes the newest
 * file in the image directory to check pixels. The collage test builds 2 and then 9 solid-colour
 * photos, starts PuzzleActivity through startWithPhotos, and checks the centre of each photo's
 * cell in the saved picture. grey() is both the source image and the reference the mosaic check
 * compares against. near() allows for JPEG error.
 */
package com.camera.three.xiangji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.widget.ImageView;

import com.camera.three.xiangji.activity.DrawBaseActivity2;
import com.camera.three.xiangji.activity.PuzzleActivity;
import com.camera.three.xiangji.util.GlideEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Mosaic and doodle (DrawBaseActivity2, opened as the Home grid opens it) and the collage
 * (PuzzleActivity through startWithPhotos), each saved and read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawPuzzleTest {
    /**
     * The source picture's size. openDraw requires the draw view to be exactly W wide, so view
     * coordinates and picture pixels line up one to one.
     */
    private static final int W = 320, H = 240;

    /** A ramp from 60 to 200 across, with a fine 2-pixel checker of +-40 on it. */
    private static int grey(int x, int y) {
        // Integer maths throughout. At (0,0) the checker adds 40, giving 100. At (2,0) it
        // subtracts 40, giving 20. At (319,0) the result is 60 + 139 - 40 = 159. The values stay
        // within 20..239, so every channel is in range.
        return 60 + x * 140 / W + ((x / 2 + y / 2) % 2 == 0 ? 40 : -40);
    }

    private static File png(Bitmap bitmap, String name) throws Exception {
        File file = new File(App.getContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opened as the Home grid opens it; the tool that type chose is in the title. */
    private static DrawBaseActivity2 openDraw(int type, String title) throws Exception {
        Bitmap src = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        // A single index walks the picture row by row: x = i % W and y = i / W.
        for (int i = 0; i < W * H; i++) {
            int g = grey(i % W, i / W);
            src.setPixel(i % W, i / W, Color.rgb(g, g, g));
        }
        Intent intent = new Intent(App.getContext(), DrawBaseActivity2.class)
                .putExtra("camera_path", png(src, "pick.png").getPath()).putExtra("type", type);
        DrawBaseActivity2 activity = Robolectric.buildActivity(DrawBaseActivity2.class, intent).setup().get();
        View drawView = activity.findViewById(R.id.drawView);
        // Polls up to 100 times for the draw view's layout width to become positive, then idles
        // once more so a layout pass applies it.
        for (int i = 0; i < 100 && drawView.getLayoutParams().width <= 0; i++) {
            TestUtil.idle(50);
        }
        TestUtil.idle(50);
        assertEquals(W, drawView.getWidth());
        assertEquals(title, ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTitleView().getText().toString());
        return activity;
    }

    /**
     * One horizontal stroke at height y: down at x0, a single move to x1, then up at x1, all with
     * the same timestamp. When x0 equals x1 it is a tap at one point, which is how stamps are
     * placed.
     */
    private static void stroke(Activity activity, float x0, float x1, float y) {
        View view = activity.findViewById(R.id.drawView);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y, 0));
    }

    /** ButterKnife's clicks are taken again once the main looper has run. */
    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        TestUtil.idle(10);
    }

    /** Saves from the top bar; the picture it wrote (the last by name). */
    private static Bitmap save(Activity activity) throws Exception {
        // The save must show the success toast and finish the screen before the file is read.
        click(activity, R.id.top_bar_right_image);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        File[] files = new File(App.getContext().getImgPath()).listFiles();
        Arrays.sort(files);
        // Decodes the greatest file name in the image directory, taken to be the one this save
        // wrote.
        return BitmapFactory.decodeFile(files[files.length - 1].getPath());
    }

    /** The pixel is the colour, give or take what JPEG does. */
    private static void near(int color, Bitmap b, int x, int y) {
        // The sum of the absolute red, green and blue differences, ignoring alpha. A limit of 30
        // allows, for example, 10 off in each channel.
        int c = b.getPixel(x, y);
        int d = Math.abs(Color.red(c) - Color.red(color)) + Math.abs(Color.green(c) - Color.green(color)) + Math.abs(Color.blue(c) - Color.blue(color));
        assertTrue(x + "," + y + ": " + Integer.toHexString(c), d <= 30);
    }

    /**
     * A mosaic stroke crosses x 8..312 at y 120. The eraser (xpc) then goes back over x 8..140, so
     * only the right part stays mosaicked.
     */
    @Test
    public void mosaicStrokeMakesBlocksAndEraserRestores() throws Exception {
        DrawBaseActivity2 activity = openDraw(4, "马赛克");
        stroke(activity, 8, 312, 120);
        click(activity, R.id.xpc);
        stroke(activity, 8, 140, 120);
        Bitmap saved = save(activity);
        assertEquals(W + "x" + H, saved.getWidth() + "x" + saved.getHeight());

        // Away from the stroke, and where the eraser went, the picture is as it was.
        long diff = 0, n = 0;
        for (int y = 0; y < H; y += 3) {
            // Every third row is sampled. Rows 112..127 are the erased band, where only x 16..135
            // is compared. Rows 96..143 outside that band are skipped, as the stroke's reach.
            boolean erased = y >= 112 && y < 128;
            // For a skipped row the loop condition is false at once, so nothing is read. n counts
            // only the pixels that were compared.
            for (int x = erased ? 16 : 0; x < (erased ? 136 : W) && (erased || y < 96 || y >= 144); x++, n++) {
                diff += Math.abs(Color.red(saved.getPixel(x, y)) - grey(x, y));
            }
        }
        // The mean red difference from grey() must stay under 8. That can hold only if the ±40
        // two-pixel checker survives unchanged.
        assertTrue("changed by " + diff / n, diff / n < 8);
        // Under the rest of the stroke: 8-pixel blocks (16 across, 2 down) of one colour each,
        // following the ramp.
        for (int b = 0; b < 32; b++) {
            // Block b sits at column b / 2 and row b % 2. For example, b = 5 gives bx = 176 + 2 *
            // 8 = 192 and by = 120. The 16 columns span x 176..303.
            int bx = 176 + b / 2 * 8, by = 112 + b % 2 * 8;
            for (int i = 0; i < 64; i++) {
                // All 64 pixels of the block must be near its pixel at offset (3,3).
                near(saved.getPixel(bx + 3, by + 3), saved, bx + i % 8, by + i / 8);
            }
        }
        // Between x 179 and x 299 the source ramp rises by about 120 * 140 / 320 = 52. A rise over
        // 40 shows the blocks take their colour from the picture beneath them.
        assertTrue(Color.red(saved.getPixel(299, 115)) - Color.red(saved.getPixel(179, 115)) > 40);
    }

    @Test
    public void type3StartsOnThePenAndStampsGoInTurn() throws Exception {
        DrawBaseActivity2 activity = openDraw(3, "涂鸦");
        stroke(activity, 20, 300, 60);
        click(activity, R.id.tvxx);
        stroke(activity, 100, 100, 180);
        stroke(activity, 220, 220, 180);
        Bitmap saved = save(activity);
        for (int x = 30; x < 290; x += 10) {
            // Checks every 10 px along the pen line, from x 30 to 280, against the pen colour
            // constant.
            near(-5392195, saved, x, 60);
        }
        near(0xFFFFC107, saved, 100, 180);
        near(0xFFE91E63, saved, 220, 180);
    }

    @Test
    public void saveBeforeTheToolsAreSetDoesNothing() throws Exception {
        // Only create() runs and the path points nowhere. In that state a save click must give no
        // toast and must not finish the screen.
        Intent intent = new Intent(App.getContext(), DrawBaseActivity2.class).putExtra("camera_path", "/nowhere.png");
        ActivityController<DrawBaseActivity2> controller = Robolectric.buildActivity(DrawBaseActivity2.class, intent).create();
        controller.get().findViewById(R.id.top_bar_right_image).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
        // The activity is destroyed by hand, since this test drives its lifecycle directly.
        controller.destroy();
    }

    @Test
    public void collagesOf2And9PhotosAreSavedWithEveryPhoto() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The same steps run for a two-photo collage and then a nine-photo one on one host
        // activity.
        for (int n : new int[]{2, 9}) {
            ArrayList<Photo> photos = new ArrayList<>();
            int[] colors = new int[n];
            for (int i = 0; i < n; i++) {
                // Hues step by 40 degrees (0 to 320 for nine photos), so every photo has a
                // distinct, fully saturated colour.
                colors[i] = Color.HSVToColor(new float[]{i * 40, 1, 1});
                // Widths grow by 10 per photo (60, 70, …), so the photos are not all the same
                // size.
                Bitmap photo = Bitmap.createBitmap(60 + i * 10, 80, Bitmap.Config.ARGB_8888);
                photo.eraseColor(colors[i]);
                photos.add(new Photo("p" + i, png(photo, "p" + i + ".png").getPath(), ""));
            }
            PuzzleActivity.startWithPhotos(home, photos, 85, false, GlideEngine.getInstance());
            ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
            // The request code passed to startWithPhotos comes back on the started intent.
            assertEquals(85, started.requestCode);
            PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, started.intent).setup().get();
            ImageView shown = puzzle.findViewById(R.id.iv_puzzle);
            // Waits up to 200 × 50 ms for the preview ImageView to receive a drawable before
            // saving.
            for (int i = 0; i < 200 && shown.getDrawable() == null; i++) {
                TestUtil.idle(50);
            }
            Bitmap saved = save(puzzle);
            // The collage screen must set RESULT_OK for its caller.
            assertEquals(Activity.RESULT_OK, shadowOf(puzzle).getResultCode());
            // The cells have 8 px margins and 8 px gaps. For 2 photos: 3 * 8 + 2 * 528 = 1080 wide
            // and 2 * 8 + 528 = 544 high. For 9 photos: 4 * 8 + 3 * 349 = 1079 high.
            int cols = n == 2 ? 2 : 3, cell = n == 2 ? 528 : 349;
            assertEquals(n == 2 ? "1080x544" : "1080x1079", saved.getWidth() + "x" + saved.getHeight());
            for (int i = 0; i < n; i++) {
                // Cell centre for photo i. For example, n = 9 and i = 5 gives column 2, row 1: x =
                // 8 + 2 * 357 + 174 = 896 and y = 8 + 357 + 174 = 539.
                near(colors[i], saved, 8 + (i % cols) * (cell + 8) + cell / 2, 8 + (i / cols) * (cell + 8) + cell / 2);
            }
        }
    }
}
