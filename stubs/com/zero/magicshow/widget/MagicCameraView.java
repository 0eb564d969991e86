/*
 * Stand-in for the magicshow camera preview view (a GL camera renderer, not served by any
 * registry): no GL and no device. Its frame is a plain bitmap of the view's size, shown and
 * taken with the chosen filter's colour transform.
 */
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zero.magicshow.core.filter.utils.FilterColors;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicCameraView extends View {
    private MagicFilterType filterType = MagicFilterType.NONE;
    private Bitmap preview;

    public MagicCameraView(Context context) {
        super(context);
    }

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(MagicFilterType type) {
        filterType = type == null ? MagicFilterType.NONE : type;
        preview = null;
        invalidate();
    }

    public MagicFilterType getFilter() {
        return filterType;
    }

    /** The current frame with the filter applied, as a new bitmap the caller owns. */
    public Bitmap getFrameBitmap() {
        return FilterColors.apply(plainFrame(getWidth(), getHeight()), filterType);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        preview = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (preview == null) {
            preview = getFrameBitmap();
        }
        canvas.drawBitmap(preview, 0, 0, null);
    }

    /** The stand-in's scene: a sky-to-ground gradient, so that each filter's colours show. */
    private static Bitmap plainFrame(int w, int h) {
        Bitmap frame = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, 0, frame.getHeight(),
                new int[]{Color.rgb(120, 180, 235), Color.rgb(230, 230, 220), Color.rgb(90, 150, 80)},
                null, Shader.TileMode.CLAMP));
        new Canvas(frame).drawPaint(paint);
        return frame;
    }
}
