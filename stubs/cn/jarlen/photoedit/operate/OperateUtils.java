/*
 * Stand-in for the jarlen photoedit library's OperateUtils (not served by any registry): fits a
 * picture into the view that will show it.
 */
package cn.jarlen.photoedit.operate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

public class OperateUtils {
    private final Activity activity;

    public OperateUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * The bitmap scaled, keeping its shape, to the largest size that fits the view's width and
     * height; a view not yet given a height is bounded by the screen's height.
     */
    public Bitmap compressionFiller(Bitmap bitmap, View view) {
        int maxW = view.getWidth();
        int maxH = view.getHeight() > 0 ? view.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        float scale = Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
