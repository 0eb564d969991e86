/*
 * Drives the camera screens in Robolectric with NATIVE graphics, so pixels drawn into bitmaps can
 * be checked. Each test starts with shared sdcard storage, an emptied picture folder and the
 * all-files permission. The watermark test clicks through to CameraActivity, hands it a watermark
 * in ThisUtils.currentWatermark, shoots and saves, and checks the red panel at each stage. Photos
 * reach PhotoActivity through the static ThisUtils.currentPhoto, so each test that opens that
 * screen sets the field first.
 */
package com.camera.three.xiangji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.camera.three.xiangji.activity.CameraActivity;
import com.camera.three.xiangji.activity.PhotoActivity;
import com.camera.three.xiangji.activity.WatermarkEditorActivity;
import com.camera.three.xiangji.fragment.HomeFrament;
import com.camera.three.xiangji.util.ThisUtils;
import com.zero.magicshow.core.filter.utils.MagicFilterType;
import com.zero.magicshow.widget.MagicCameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/** The filter camera from the Home tab, its watermark, and the photo screen's save, share and retake. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

    @Before
    public void storageGranted() {
        // One shared storage, as on a device (isExternalStorageManager and FileProvider read it).
        Path sdcard = ShadowEnvironment.addExternalDir("sdcard").toPath();
        // Setting both to one path makes getExternalStoragePublicDirectory(DIRECTORY_PICTURES)
        // resolve inside it, which is where the tests look for saved files and where the shared
        // uri's Pictures path points.
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        // It outlives a test, so each one starts with an empty picture folder.
        File[] left = new File(App.getContext().getImgPath()).listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            left[i].delete();
        }
        // Granted by default so saving goes straight through; saveWaitsForTheStoragePermission
        // takes the grant back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @Test
    public void homeFilterAndCameraButtonOpenCameraWithTheirFilter() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFrament home = (HomeFrament) main.getSupportFragmentManager().getFragments().get(0);
        ((ViewGroup) home.requireView().findViewById(R.id.list1)).getChildAt(2).performClick(); // 高级
        Intent camera = TestUtil.awaitStarted(main, 2_000);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(MagicFilterType.NOSTALGIA, camera.getSerializableExtra("filterType"));
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        // The extra must reach the camera view itself, not only the intent.
        assertEquals(MagicFilterType.NOSTALGIA, ((MagicCameraView) activity.findViewById(R.id.camera_view)).getFilter());

        home.requireView().findViewById(R.id.camera).performClick();
        // The plain camera button starts the camera with NONE, so no filter is applied.
        assertEquals(MagicFilterType.NONE, TestUtil.awaitStarted(main, 2_000).getSerializableExtra("filterType"));
    }

    @Test
    public void shotWithWatermarkIsSavedWithItsPixels() throws Exception {
        Intent start = new Intent().putExtra("filterType", MagicFilterType.SUNSET);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        ((ViewGroup) camera.findViewById(R.id.recycler_watermark)).getChildAt(3).performClick();
        Intent editor = shadowOf(camera).getNextStartedActivity();
        assertEquals(WatermarkEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(3, editor.getIntExtra("type", -1));
        // What the editor does before RESULT_OK: a small red panel becomes the current watermark.
        Bitmap mark = Bitmap.createBitmap(80, 30, Bitmap.Config.ARGB_8888);
        // A solid red 80 x 30 panel gives edges that assertWatermarkAtBottomLeft can probe.
        mark.eraseColor(Color.RED);
        ThisUtils.currentWatermark = mark;
        // The result carries no data, so the camera must take the watermark from
        // ThisUtils.currentWatermark.
        shadowOf(camera).receiveResult(editor, Activity.RESULT_OK, null);
        // The idle lets work posted while the result is handled run before the preview is drawn.
        TestUtil.idle(100);
        View preview = camera.findViewById(R.id.iv_watermark);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The preview is drawn at its laid-out size, so the same 80 x 30 probe applies as for the
        // photo and the saved file.
        Bitmap shown = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(shown));
        assertWatermarkAtBottomLeft(shown, 80, 30);

        camera.findViewById(R.id.iv_shutter).performClick();
        Intent photo = shadowOf(camera).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The shot with its watermark is already in ThisUtils.currentPhoto before PhotoActivity is
        // built.
        assertWatermarkAtBottomLeft(ThisUtils.currentPhoto, 80, 30);

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "靓图相机");
        PhotoActivity photoActivity = Robolectric.buildActivity(PhotoActivity.class, photo).setup().get();
        photoActivity.findViewById(R.id.qtv_save).performClick();
        // Saving must toast, finish the screen and leave exactly one .jpg, which relies on the
        // picture folder starting empty.
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(photoActivity.isFinishing());
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        // The decoded JPEG must still pass isRed at the probe points, even though compression can
        // shift colours near edges; the probes sit 2 to 3 pixels inside or outside the panel.
        assertWatermarkAtBottomLeft(decode(saved[0]), 80, 30);
    }

    /** The red w x h panel stands at the frame's bottom left at its own size, not stretched. */
    private static void assertWatermarkAtBottomLeft(Bitmap b, int w, int h) {
        // With w 80, h 30 and a 480-high frame, bottom is 479. The points (2,477) and (77,452) lie
        // inside the panel's two corners and must be red. The points (83,477) to the right,
        // (2,446) above and the centre must not be, so a panel scaled past its own size would
        // fail. The frame must be more than w+3 wide and h+3 high, or getPixel throws.
        int bottom = b.getHeight() - 1;
        assertTrue(isRed(b.getPixel(2, bottom - 2)));
        assertTrue(isRed(b.getPixel(w - 3, bottom - h + 3)));
        assertTrue(!isRed(b.getPixel(w + 3, bottom - 2)));
        assertTrue(!isRed(b.getPixel(2, bottom - h - 3)));
        assertTrue(!isRed(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)));
    }

    private static Bitmap decode(File jpg) throws Exception {
        byte[] bytes = Files.readAllBytes(jpg.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static boolean isRed(int c) {
        // Thresholds, rather than an exact 255,0,0, leave room for JPEG colour shifts.
        return Color.red(c) > 220 && Color.green(c) < 40 && Color.blue(c) < 40;
    }

    @Test
    public void shareOpensChooserWithProviderUriAndRetakeClears() {
        ThisUtils.currentPhoto = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        photo.findViewById(R.id.qtv_share).performClick();
        Intent chooser = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a FileProvider content uri whose path names the picture folder and an
        // IMG_<digits>.jpg file, the pattern saveBitmapJPG builds from its 17-digit
        // yyyyMMddHHmmssSSS stamp.
        assertEquals("com.camera.three.xiangji.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().matches(".*/Pictures/靓图相机/IMG_\\d+\\.jpg"));

        photo.findViewById(R.id.qtv_rephotograph).performClick();
        // Retake must clear the shared photo as well as close the screen.
        assertNull(ThisUtils.currentPhoto);
        assertTrue(photo.isFinishing());
    }

    @Test
    public void saveWaitsForTheStoragePermission() throws Exception {
        // All-files access by its permission alone (Robolectric's app op allows it otherwise).
        Application app = RuntimeEnvironment.getApplication();
        // MODE_DEFAULT makes the all-files check fall back to the permission state, so the deny on
        // the next line takes effect.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        shadowOf(app).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ThisUtils.currentPhoto = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        photo.findViewById(R.id.qtv_save).performClick();
        TestUtil.idle(100);
        // No toast and a screen that is still open show the save is held back; the settings page
        // for all-files access is opened for a result instead.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(photo.isFinishing());
        ShadowActivity.IntentForResult settings = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());

        // The grant comes first because delivering the result makes the activity check again, and
        // only then does the save finish with the success toast.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(photo).receiveResult(settings.intent, Activity.RESULT_OK, null);
        TestUtil.idle(100);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(photo.isFinishing());
    }

    @Test
    public void noPhotoClosesWithFailure() {
        // Set explicitly, since the static field keeps whatever an earlier test left there.
        ThisUtils.currentPhoto = null;
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        // With no photo, the screen toasts the failure and finishes during setup itself.
        assertEquals("拍摄失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(photo.isFinishing());
    }
}
