/*
 * Stand-in for the magicshow library's GL image view (not served by any registry; no GL here):
 * keeps the edited bitmap and shows it through the chosen filter. commit() bakes the filter into
 * the bitmap (one simple colour transform per type, see FilterColors), restore() drops it.
 */
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.AttributeSet;

import com.zero.magicshow.common.base.MagicBaseView;
import com.zero.magicshow.core.filter.utils.FilterColors;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class MagicImageView extends MagicBaseView {

    private Bitmap source;
    private MagicFilterType filter = MagicFilterType.NONE;

    public MagicImageView(Context context) {
        super(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        synchronized (this) {
            source = bm;
        }
        refreshDisplay();
    }

    public MagicFilterType getFilter() {
        return filter;
    }

    /** Previews a filter over the bitmap; null means none. */
    public void setFilter(MagicFilterType type) {
        synchronized (this) {
            filter = type == null ? MagicFilterType.NONE : type;
        }
        refreshDisplay();
    }

    /** Drops the previewed filter. */
    public void restore() {
        setFilter(MagicFilterType.NONE);
    }

    /** Bakes the previewed filter into the bitmap. May be called off the main thread. */
    public void commit() {
        synchronized (this) {
            if (source == null || filter == MagicFilterType.NONE) {
                return;
            }
            source = FilterColors.apply(source, filter);
            filter = MagicFilterType.NONE;
        }
        refreshDisplay();
    }

    /** The bitmap as shown: the edited bitmap with the previewed filter. */
    public synchronized Bitmap getBitmap() {
        if (source == null || filter == MagicFilterType.NONE) {
            return source;
        }
        return FilterColors.apply(source, filter);
    }

    /** Redraws from the current bitmap and filter, on the main thread. */
    public void refreshDisplay() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(this::refreshDisplay);
            return;
        }
        super.setImageBitmap(getBitmap());
    }
}
