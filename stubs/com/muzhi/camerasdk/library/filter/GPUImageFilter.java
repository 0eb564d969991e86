/*
 * Stand-in for the muzhi camera SDK's GPU filter (the SDK is not served by any registry; no GL
 * here): a filter is one colour matrix, and the base filter changes nothing.
 */
package com.muzhi.camerasdk.library.filter;

import android.graphics.ColorMatrix;

public class GPUImageFilter {

    private final ColorMatrix colorMatrix;

    public GPUImageFilter() {
        this(null);
    }

    public GPUImageFilter(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    /** The filter's colour transform, or null for none. */
    public ColorMatrix getColorMatrix() {
        return colorMatrix;
    }
}
