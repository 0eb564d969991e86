/*
 * Stand-in for the muzhi camera SDK's filter factory (not served by any registry): each type is a
 * plain colour-matrix filter.
 */
package com.muzhi.camerasdk.library.filter.util;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.muzhi.camerasdk.library.filter.GPUImageFilter;

public class ImageFilterTools {

    public enum FilterType {
        NORMAL,
        GRAYSCALE,
        WARM
    }

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        ColorMatrix m = new ColorMatrix();
        if (type == FilterType.GRAYSCALE) {
            m.setSaturation(0f);
        } else if (type == FilterType.WARM) {
            m.setScale(1.15f, 1.05f, 0.85f, 1f);
        } else {
            return new GPUImageFilter();
        }
        return new GPUImageFilter(m);
    }
}
