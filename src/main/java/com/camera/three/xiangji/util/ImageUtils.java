package com.camera.three.xiangji.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.camera.three.xiangji.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bitmap helpers: layering, view capture and saving JPGs into the app's picture folder.
 */
public class ImageUtils {

    /**
     * Draws foreground stretched over the whole background into a new bitmap of the background's
     * size; a null foreground gives a copy of the background.
     */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        // Copying into a mutable ARGB_8888 bitmap leaves the caller's background untouched and
        // gives the canvas a bitmap it can draw on.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        if (foreground != null) {
            // A null source rect takes the whole foreground and scales it to the destination, so a
            // 50x50 foreground over a 200x100 background is stretched to 200x100.
            new Canvas(result).drawBitmap(foreground, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
        }
        return result;
    }

    public static String getTimeStamp() {
        // Down to the millisecond, so two saves in the same second still get different file names.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
    }

    /**
     * Renders the view as it is laid out; a view not laid out yet is measured at its wrapped size
     * first.
     */
    public static Bitmap getViewBitmap(View view) {
        // UNSPECIFIED lets the view take the size it asks for. Without this pass width and height
        // stay 0 and createBitmap throws, as it does for a view that measures to 0.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void refreshSystemAlbum(Context context, String path) {
        MediaUtils.refreshSystemMedia(context, path);
    }

    /**
     * Writes the bitmap as IMG_<time>.jpg into App.getImgPath() and returns the file.
     */
    public static File saveBitmapJPG(Context context, Bitmap bitmap) {
        File file = new File(App.getContext().getImgPath(), "IMG_" + getTimeStamp() + ".jpg");
        // An IOException is only printed; the file is still scanned and returned.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        refreshSystemAlbum(context, file.getAbsolutePath());
        return file;
    }
}
