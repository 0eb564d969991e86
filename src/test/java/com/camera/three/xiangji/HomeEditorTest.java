/*
 * Drives MainActivity's home grid end to end: a grid tap, the content picker answered with PNGs
 * served by the shadow content resolver, and a check on what activity the pick starts. It then
 * works PictureEditorActivity's crop, text, sticker and filter panels and checks the JPG its save
 * writes. setUp adds an external dir and grants MANAGE_EXTERNAL_STORAGE so the permission step
 * passes, then builds the main screen that pick() taps. Most helpers idle a fixed time after each
 * action so work posted to the main looper runs before the asserts.
 */
package com.camera.three.xiangji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.three.xiangji.activity.DrawBaseActivity2;
import com.camera.three.xiangji.activity.PictureEditorActivity;
import com.camera.three.xiangji.activity.PuzzleActivity;
import com.camera.three.xiangji.adapter.TypefaceAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zero.magicshow.core.filter.utils.MagicFilterType;
import com.zero.magicshow.stickers.StickerView;
import com.zero.magicshow.widget.MagicImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Home tab grid: tap -> video ad closed -> storage permission -> picture picker -> the screen of
 * the pick; the picture editor's panels and its save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeEditorTest {

    /**
     * Built afresh in setUp for each test. pick() and the show() calls use it as the starting
     * activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard"); // isExternalStorageManager reads it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work posted during startup run before the first tap.
        TestUtil.idle(200);
    }

    /** A 400x300 picture served at content://pick/name: grey with a red left quarter. */
    private static Uri picture(String name) {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // Red fills x 0..99, the left quarter. Later checks read x 50 inside it and x 200 in the
        // grey.
        new Canvas(b).drawRect(0, 0, 100, 300, red);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        Uri uri = Uri.parse("content://pick/" + name);
        // The supplier makes a new stream on each open, so the picture can be read more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(out.toByteArray()));
        return uri;
    }

    /** Taps grid item pos, answers the picker with uris; what the pick then starts, or null. */
    private Intent pick(int pos, Uri... uris) throws Exception {
        RecyclerView grid = main.findViewById(R.id.list2);
        // The tap must end in a GET_CONTENT request for a result. Clearing the started activities
        // afterwards means the intent returned at the end comes only from handling the answer.
        grid.findViewHolderForAdapterPosition(pos).itemView.performClick();
        TestUtil.idle(100);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(main).clearNextStartedActivities();
        Intent data = new Intent().setData(uris[0]); // one picture; several come as ClipData
        if (uris.length > 1) {
            // uris[0] is both the data and the first clip item.
            ClipData clip = ClipData.newRawUri("", uris[0]);
            for (int i = 1; i < uris.length; i++) {
                clip.addItem(new ClipData.Item(uris[i]));
            }
            data.setClipData(clip);
        }
        // Delivers the answer as the picker's result with RESULT_OK.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, data);
        TestUtil.idle(100);
        // Null when the answer started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The editor opened by the pick, once its picture has loaded. */
    private PictureEditorActivity editor(Intent intent) throws Exception {
        assertEquals(PictureEditorActivity.class.getName(), intent.getComponent().getClassName());
        // Polls up to 100 times at 100 ms apart for the editor's image to load, then idles another
        // 500 ms.
        PictureEditorActivity a = Robolectric.buildActivity(PictureEditorActivity.class, intent).setup().get();
        MagicImageView image = a.findViewById(R.id.magic_image);
        for (int i = 0; i < 100 && image.getBitmap() == null; i++) {
            TestUtil.idle(100);
        }
        assertNotNull(image.getBitmap());
        TestUtil.idle(500);
        return a;
    }

    private static void tapItem(Activity a, int recycler, int pos) throws Exception {
        RecyclerView list = a.findViewById(recycler);
        // Scrolls first so the holder at pos is bound; findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        list.scrollToPosition(pos);
        TestUtil.idle(100);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        TestUtil.idle(500);
    }

    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        TestUtil.idle(500);
    }

    /** Taps the save button; the JPG written under Pictures/<app_name>. */
    private static Bitmap save(Activity a) throws Exception {
        // The folder is worked out before the click; it is the public Pictures dir plus the app
        // name.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                a.getString(R.string.app_name));
        click(a, R.id.top_bar_right_image);
        // Thread.sleep lets real time pass for the worker thread, while idle runs what it posts
        // back.
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            Thread.sleep(100); // save() works 2 s on a thread
            TestUtil.idle(100);
        }
        assertTrue(a.isFinishing());
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        File[] jpgs = dir.listFiles((d, n) -> n.endsWith(".jpg"));
        // Exactly one jpg is expected, so each test may save only once.
        assertEquals(1, jpgs.length);
        byte[] bytes = java.nio.file.Files.readAllBytes(jpgs[0].toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Item 2 with one pick opens drawing with type 4 and a camera_path file that exists. Item 1
     * with one pick starts nothing, and with two picks starts the collage with both paths.
     */
    @Test
    public void gridOpensDrawAndPuzzleAndTooFewPicksOpenNothing() throws Exception {
        Intent draw = pick(2, picture("a.png"));
        assertEquals(DrawBaseActivity2.class.getName(), draw.getComponent().getClassName());
        assertEquals(4, draw.getIntExtra("type", 0));
        assertTrue(new File(draw.getStringExtra("camera_path")).isFile());

        assertNull(pick(1, picture("b.png")));
        Intent puzzle = pick(1, picture("c.png"), picture("d.png"));
        assertEquals(PuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        ArrayList<String> paths = puzzle.getStringArrayListExtra("paths");
        assertEquals(2, paths.size());
    }

    @Test
    public void cropPanelCommitsOneToOneAndSaveWritesIt() throws Exception {
        PictureEditorActivity a = editor(pick(0, picture("e.png")));
        assertTrue(a.findViewById(R.id.rl_crop).isShown() && a.findViewById(R.id.crop_image).isShown());
        click(a, R.id.qib_crop2);
        click(a, R.id.qib_sure_crop);
        Bitmap cropped = ((MagicImageView) a.findViewById(R.id.magic_image)).getBitmap();
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(cropped.getWidth() < 400);
        Bitmap jpg = save(a);
        assertEquals(cropped.getWidth(), jpg.getWidth());
        assertEquals(cropped.getHeight(), jpg.getHeight());
    }

    @Test
    public void textPanelRefusesEmptyTextThenAddsStyledText() throws Exception {
        PictureEditorActivity a = editor(pick(3, picture("f.png")));
        assertTrue(a.findViewById(R.id.rl_txt).isShown());
        StickerView stickers = a.findViewById(R.id.sticker_view);
        click(a, R.id.qib_sure_txt);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入文字"));
        assertTrue(stickers.isNoneSticker());

        EditText et = a.findViewById(R.id.et_content);
        et.setText("WWWW");
        tapItem(a, R.id.recycler_txt_color, 7); // #4908FF
        tapItem(a, R.id.recycler_txt_typeface, 1);
        click(a, R.id.rb_txt_style2);
        assertTrue(et.getTypeface().isBold());
        click(a, R.id.qib_sure_txt);
        assertTrue(!stickers.isNoneSticker() && !a.findViewById(R.id.rl_txt).isShown());
        Bitmap jpg = save(a);
        int blue = 0;
        // Counts strongly blue, low-green pixels in the 200 x 100 centre area. More than 50 shows
        // the text is in the saved image.
        for (int x = 100; x < 300; x++) {
            for (int y = 100; y < 200; y++) {
                int c = jpg.getPixel(x, y);
                blue += Color.blue(c) > 200 && Color.green(c) < 80 ? 1 : 0;
            }
        }
        assertTrue("text pixels: " + blue, blue > 50);
    }

    @Test
    public void stickerIsMergedBeforeFilterAndFilterCommitsOnSure() throws Exception {
        PictureEditorActivity a = editor(pick(0, picture("g.png")));
        MagicImageView image = a.findViewById(R.id.magic_image);
        click(a, R.id.qib_cancel_crop);
        click(a, R.id.qib_watermark);
        tapItem(a, R.id.recycler_watermark, 0);
        click(a, R.id.qib_filter);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(withText(ask.getWindow().getDecorView(), "是否应用当前修改？"));
        withText(ask.getWindow().getDecorView(), "确定").performClick();
        TestUtil.idle(500);
        assertTrue(((StickerView) a.findViewById(R.id.sticker_view)).isNoneSticker());
        Bitmap merged = image.getBitmap();
        int sticker = merged.getPixel(200, 150);
        assertTrue(sticker != Color.GRAY);

        tapItem(a, R.id.recycler_filter, 4); // ANTIQUE
        assertEquals(MagicFilterType.ANTIQUE, image.getFilter());
        click(a, R.id.qib_cancel_filter);
        // Cancelling puts back the merged bitmap unchanged.
        assertTrue(image.getBitmap().sameAs(merged));
        click(a, R.id.qib_filter);
        tapItem(a, R.id.recycler_filter, 4);
        click(a, R.id.qib_sure_filter);
        // Sure bakes the filter into the bitmap, so the image's filter setting goes back to NONE.
        assertEquals(MagicFilterType.NONE, image.getFilter());
        assertTrue(Color.green(image.getBitmap().getPixel(50, 150)) > 50); // red turned sepia

        // Stickers refused before a crop: the crop view still opens, on the image as it is.
        click(a, R.id.qib_watermark);
        tapItem(a, R.id.recycler_watermark, 0);
        click(a, R.id.qib_crop);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        TestUtil.idle(500);
        assertTrue(a.findViewById(R.id.crop_image).isShown());
        click(a, R.id.qib_cancel_crop);

        Bitmap jpg = save(a);
        assertTrue(Color.green(jpg.getPixel(50, 150)) > 50);
        // The saved JPG keeps the filter's sepia and matches the current bitmap at (200,150)
        // within 12 in red.
        assertTrue(Math.abs(Color.red(jpg.getPixel(200, 150)) - Color.red(image.getBitmap().getPixel(200, 150))) < 12);
    }

    @Test
    public void showWithMissingFileClosesAndClickExtraPreselectsFilter() throws Exception {
        PictureEditorActivity.show(main, "/nowhere.png", 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        PictureEditorActivity a = Robolectric.buildActivity(PictureEditorActivity.class, intent).setup().get();
        assertEquals("图片有误或不存在！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        Intent picked = pick(0, picture("h.png"));
        // Reuses the path the pick put under paramsPath to open the editor again through show().
        PictureEditorActivity.show(main, picked.getStringExtra("paramsPath"), 1);
        a = editor(shadowOf(main).getNextStartedActivity().putExtra("click", 2));
        assertTrue(a.findViewById(R.id.rl_filter).isShown());
        assertEquals(MagicFilterType.SUNRISE, ((MagicImageView) a.findViewById(R.id.magic_image)).getFilter());
    }

    @Test
    public void fontLoadedLateLeavesARowReboundToTheSystemFont() throws Exception {
        TypefaceAdapter adapter = new TypefaceAdapter(new ArrayList<>(Arrays.asList("", "fonts/fonts01.ttf")));
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new GridLayoutManager(main, 4));
        list.setAdapter(adapter);
        BaseViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 1);
        Thread.sleep(500); // the font loads on a thread of its own
        adapter.onBindViewHolder(row, 0);
        // Runs what was posted to the main looper, including any late typeface update, before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Typeface.DEFAULT, ((TextView) row.getView(R.id.tv_item)).getTypeface());
    }

    /**
     * Depth-first search in child order. Unlike findViewsWithText it needs the whole text to match
     * exactly, case included. Returns the first match or null.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
