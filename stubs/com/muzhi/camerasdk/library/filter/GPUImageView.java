/*
 * Stand-in for the muzhi camera SDK's GPU image view (not served by any registry; no GL here): an
 * ImageView that draws its picture through the filter's colour matrix.
 */
package com.muzhi.camerasdk.library.filter;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {

    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        setColorFilter(filter.getColorMatrix() == null ? null : new ColorMatrixColorFilter(filter.getColorMatrix()));
    }

    public GPUImageFilter getFilter() {
        return filter;
    }
}
