/*
 * Stand-in helper of the magicshow renderer (not served by any registry; no GL here): each filter
 * type is one simple colour transform applied to a bitmap with a ColorMatrix.
 */
package com.zero.magicshow.core.filter.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public final class FilterColors {

    private FilterColors() {
    }

    /** The colour matrix of a type, or null for NONE. */
    public static ColorMatrix matrixOf(MagicFilterType type) {
        ColorMatrix m = new ColorMatrix();
        if (type == MagicFilterType.SUNSET) {
            m.setScale(1.2f, 1.0f, 0.8f, 1f); // warm
        } else if (type == MagicFilterType.SUNRISE) {
            m.setScale(1.15f, 1.05f, 1.1f, 1f); // bright, slightly pink
        } else if (type == MagicFilterType.NOSTALGIA) {
            m.setSaturation(0.4f); // faded
        } else if (type == MagicFilterType.ANTIQUE) {
            m.setSaturation(0f); // sepia: grey, then toned brown
            m.postConcat(new ColorMatrix(new float[]{
                    1f, 0, 0, 0, 40, 0, 1f, 0, 0, 20, 0, 0, 1f, 0, -20, 0, 0, 0, 1, 0}));
        } else {
            return null;
        }
        return m;
    }

    /** A new bitmap: src with the type's colour transform (NONE: an unchanged copy). */
    public static Bitmap apply(Bitmap src, MagicFilterType type) {
        ColorMatrix m = matrixOf(type);
        if (m == null) {
            return src.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(m));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
