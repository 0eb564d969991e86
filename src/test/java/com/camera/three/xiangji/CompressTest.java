/*
 * Drives CompressPicturesActivity and PiccomActivity under Robolectric with native graphics. Each
 * screen gets a real PNG written to the cache dir and is judged by the files it writes to the app
 * image path, compared by name, MIME type and pixel size. A picture model is built and passed
 * under the "selectData" extra, and the tests poll the main looper until a dialog with a given
 * text is showing. Only the bounds of the newest written file are decoded. The tests cover each
 * resize mode, the validation toasts, saving under a typed name, a picture that cannot be read,
 * and leaving mid-work.
 */
package com.camera.three.xiangji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.three.xiangji.activity.CompressPicturesActivity;
import com.camera.three.xiangji.activity.PiccomActivity;
import com.camera.three.xiangji.entity.MediaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The compress screens, started by explicit intents with the extras their code reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressTest {

    /** A 400 x 300 picture of one's own. */
    private static MediaModel picture() throws Exception {
        // Always the same a.png in the cache dir, so each call overwrites the previous file. The
        // width and height on the model are set by hand to match the 400 x 300 bitmap, not read
        // back from the file.
        File file = new File(App.getContext().getCacheDir(), "a.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A solid opaque fill only gives the PNG some content; describe never reads pixels, so the
        // colour plays no part in any check.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaModel model = new MediaModel();
        model.setPath(file.getPath());
        model.setName("a.png");
        model.setWidth(400);
        model.setHeight(300);
        return model;
    }

    private static CompressPicturesActivity compressScreen() throws Exception {
        Intent intent = new Intent(App.getContext(), CompressPicturesActivity.class)
                .putParcelableArrayListExtra("selectData", new ArrayList<>(Arrays.asList(picture())));
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // before the test clicks anything.
        return Robolectric.buildActivity(CompressPicturesActivity.class, intent).setup().get();
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the given
     * text, ignoring case. The first match is returned, or null when nothing in the dialog's decor
     * view matches.
     */
    private static View findText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Polls at most 200 times and runs TestUtil.idle(50) after each failed check, about 10 s in
     * all. The latest dialog must be showing and must contain the text, so a dismissed dialog that
     * is still the latest does not count. Throws AssertionError when the time runs out.
     */
    private static void awaitDialog(String text) throws Exception {
        for (int i = 0; i < 200; i++, TestUtil.idle(50)) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && findText(dialog, text) != null) {
                return;
            }
        }
        throw new AssertionError("no dialog " + text);
    }

    /** Name (digits left out), format and pixel size of a written picture. */
    private static String describe(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth, outHeight and outMimeType,
        // so the file's pixels are never loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // Digits are stripped so a numbered name compares stably; for example compress_123.webp
        // becomes compress_.webp.
        return file.getName().replaceAll("\\d", "") + " " + options.outMimeType + " " + options.outWidth + "x" + options.outHeight;
    }

    /** Starts the compression with the given format, mode and fields; the file it wrote (the last by name). */
    private static String compress(Activity activity, int format, int mode, String w, String h) throws Exception {
        // Steps run in this order: format radio, mode radio, both fields, then start. Each field
        // is set to exactly the given string, so "" clears a value left by the previous call on
        // the same screen.
        activity.findViewById(format).performClick();
        activity.findViewById(mode).performClick();
        ((EditText) activity.findViewById(R.id.et_compress_pictures1)).setText(w);
        ((EditText) activity.findViewById(R.id.et_compress_pictures2)).setText(h);
        activity.findViewById(R.id.ib_compress_pictures_start).performClick();
        // The click does not wait for the output, so the file list is read only after the
        // completion dialog is showing.
        awaitDialog("压缩完成!");
        File[] files = new File(App.getContext().getImgPath()).listFiles();
        // listFiles returns no set order, so sorting by path makes the last entry the greatest
        // name. This takes that entry to be the file just written, and expects the directory to
        // hold at least one file.
        Arrays.sort(files);
        return describe(files[files.length - 1]);
    }

    /**
     * One screen runs four compressions in turn on the 400 x 300 picture, reusing whatever the
     * previous call left selected.
     */
    @Test
    public void eachModeWritesItsSizeAndFormat() throws Exception {
        CompressPicturesActivity activity = compressScreen();
        // Which radio gives which format is taken from the MIME types the assertions expect.
        int jpeg = R.id.rb_compress_pictures1;
        int webp = R.id.rb_compress_pictures2;
        // One side: the other follows the picture's ratio; a side beyond the picture's keeps it.
        assertEquals("compress_.webp image/webp 100x75", compress(activity, webp, R.id.rb_compress_pictures7, "100", ""));
        // A height of 600 is larger than the picture's 300, so the output stays 400x300.
        assertEquals("compress_.jpg image/jpeg 400x300", compress(activity, jpeg, R.id.rb_compress_pictures7, "", "600"));
        // Width and height: fitted within both.
        assertEquals("compress_.jpg image/jpeg 120x90", compress(activity, jpeg, R.id.rb_compress_pictures8, "120", "120"));
        // Ratio by the seek bar (tenths); its dialog closes the screen.
        ((SeekBar) activity.findViewById(R.id.sb_compress_pictures)).setProgress(8);
        // Progress 8 means 0.8 of each side: 0.8 * 400 = 320 and 0.8 * 300 = 240. Both fields are
        // empty because this mode does not read them.
        assertEquals("compress_.webp image/webp 320x240", compress(activity, webp, R.id.rb_compress_pictures6, "", ""));
        // isFinishing turns true as soon as finish() is called, before the activity is destroyed.
        findText(ShadowDialog.getLatestDialog(), "确定").performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * ShadowToast keeps only the latest toast, so an identical message shown earlier would also
     * match.
     */
    private static String start(Activity activity) {
        activity.findViewById(R.id.ib_compress_pictures_start).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Each start is refused with a different toast as inputs are added. Mode 7 with no fields
     * comes first, then mode 8 with neither field, then mode 8 with a width only. Last, the one
     * picture is removed from the list.
     */
    @Test
    public void emptyFieldsAndSelectionGiveTheirMessages() throws Exception {
        CompressPicturesActivity activity = compressScreen();
        activity.findViewById(R.id.rb_compress_pictures7).performClick();
        assertEquals("请指定高度或宽度！", start(activity));
        activity.findViewById(R.id.rb_compress_pictures8).performClick();
        assertEquals("请指定宽度！", start(activity));
        ((EditText) activity.findViewById(R.id.et_compress_pictures1)).setText("100");
        assertEquals("请指定高度！", start(activity));
        ((RecyclerView) activity.findViewById(R.id.recycler_compress_pictures)).getChildAt(0).findViewById(R.id.iv_item2).performClick();
        assertEquals("请添加图片！", start(activity));
        // Without a selectData extra the screen is already finishing once setup returns.
        assertTrue(Robolectric.buildActivity(CompressPicturesActivity.class).setup().get().isFinishing());
    }

    @Test
    public void piccomSavesUnderTheChosenName() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A null model still produces a start intent. On that intent the screen finishes at once
        // and shows the error toast.
        PiccomActivity.Companion.start(host, null);
        assertTrue(Robolectric.buildActivity(PiccomActivity.class, shadowOf(host).getNextStartedActivity()).setup().get().isFinishing());
        assertEquals("图片有误！", ShadowToast.getTextOfLatestToast());

        PiccomActivity.Companion.start(host, picture());
        // Only create() runs here, so back can be pressed while the screen's work is still going;
        // start, postCreate, resume and visible follow by hand afterwards.
        ActivityController<PiccomActivity> controller = Robolectric.buildActivity(PiccomActivity.class, shadowOf(host).getNextStartedActivity()).create();
        PiccomActivity activity = controller.get();
        // Pressing back during the work shows a busy dialog rather than leaving. The test
        // dismisses that dialog and carries on.
        activity.onBackPressed();
        awaitDialog("正在压缩或保存中，请稍后！");
        ShadowDialog.getLatestDialog().dismiss();
        controller.start().postCreate(null).resume().visible();
        // The save button is polled for, up to 200 times at 50 ms apart, because it is looked up
        // only after the work has gone on.
        for (int i = 0; i < 200 && activity.findViewById(R.id.top_bar_right_image) == null; i++) {
            TestUtil.idle(50);
        }
        EditText name = activity.findViewById(R.id.et_compress);
        assertTrue(name.getText().toString().startsWith("compress_"));
        // An empty name is refused with a dialog, not a toast, so awaitDialog checks for it.
        name.setText("");
        activity.findViewById(R.id.top_bar_right_image).performClick();
        awaitDialog("请输入文件名！");

        name.setText("trip");
        activity.findViewById(R.id.top_bar_right_image).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            TestUtil.idle(50);
        }
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        // The typed name plus .jpg becomes the file name. No resize is requested, so the size
        // stays 400x300.
        assertEquals("trip.jpg image/jpeg 400x300", describe(new File(App.getContext().getImgPath(), "trip.jpg")));
        // After the save the temp cache folder holds no files.
        assertEquals(0, new File(App.getContext().getCacheTempPath()).list().length);

        // A name without an extension gives a base name without one.
        MediaModel noExtension = picture();
        noExtension.setName("a");
        PiccomActivity.Companion.start(host, noExtension);
        activity = Robolectric.buildActivity(PiccomActivity.class, shadowOf(host).getNextStartedActivity()).create().get();
        // The picture's name "a" has no extension, so the default name is just the prefix followed
        // by digits.
        assertTrue(((EditText) activity.findViewById(R.id.et_compress)).getText().toString().matches("compress_\\d+"));
    }

    /**
     * First a picture that cannot be decoded must end in the failure toast with no dialog left
     * showing. Then a screen left mid-compress must not show a new dialog afterwards.
     */
    @Test
    public void unreadablePictureFailsAndALeftScreenGetsNoDialog() throws Exception {
        MediaModel junk = picture();
        // The path now holds a single byte, so decoding fails even though the model still claims
        // 400x300.
        try (FileOutputStream out = new FileOutputStream(junk.getPath())) {
            out.write(1);
        }
        Intent intent = new Intent(App.getContext(), CompressPicturesActivity.class)
                .putParcelableArrayListExtra("selectData", new ArrayList<>(Arrays.asList(junk)));
        Activity activity = Robolectric.buildActivity(CompressPicturesActivity.class, intent).setup().get();
        activity.findViewById(R.id.ib_compress_pictures_start).performClick();
        // Polls for any toast up to 100 times, since the failure is reported only after the work
        // runs.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestUtil.idle(50);
        }
        assertEquals("压缩失败了！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity = compressScreen();
        File dir = new File(App.getContext().getImgPath());
        // Counts the folder's entries before starting, so the loop below can tell when the new
        // file lands.
        int written = dir.list().length;
        activity.findViewById(R.id.ib_compress_pictures_start).performClick();
        // The dialog that is latest right after the click is kept to compare against at the end.
        Dialog loading = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        for (int i = 0; i < 100 && dir.list().length == written; i++) {
            TestUtil.idle(50);
        }
        // About 500 ms more idling after the file appears lets the screen's completion step run.
        for (int i = 0; i < 10; i++) {
            TestUtil.idle(50);
        }
        // Comparing by reference shows that no dialog was created after the screen was left.
        assertTrue(ShadowDialog.getLatestDialog() == loading);
    }
}
