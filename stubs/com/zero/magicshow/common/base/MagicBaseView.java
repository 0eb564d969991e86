/*
 * Stand-in for the magicshow library's GL base view (the library is not served by any registry;
 * the renderer is not rebuilt): a plain ImageView that maps the library's scale types onto
 * ImageView's.
 */
package com.zero.magicshow.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MagicBaseView extends ImageView {

    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP,
        FIT_XY
    }

    public MagicBaseView(Context context) {
        super(context);
    }

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGLScaleType(ScaleType type) {
        switch (type) {
            case CENTER_CROP:
                setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case FIT_XY:
                setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            default:
                setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
        }
    }

    /** A GL surface is drawn above or below the window; this plain view is raised or lowered among its siblings. */
    public void setZOrderOnTop(boolean onTop) {
        setTranslationZ(onTop ? 1f : 0f);
    }
}
