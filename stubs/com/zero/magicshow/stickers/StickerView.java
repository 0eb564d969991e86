/*
 * Stand-in for the magicshow library's sticker layer (not served by any registry): bitmaps laid
 * over the picture, dragged by touch, and rendered at the view's size by createBitmap().
 */
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stickers are drawn in list order, so the last one is on top. A touch-down picks the topmost
 * sticker under the finger and moves it to the end of the list, and moves then drag it.
 * createBitmap renders the same list without the view's own background. While the view is locked,
 * touches are ignored and any drag in progress is dropped.
 */
public class StickerView extends View {

    private static class Sticker {
        final Bitmap bitmap;
        final RectF bounds;

        Sticker(Bitmap bitmap, RectF bounds) {
            this.bitmap = bitmap;
            this.bounds = bounds;
        }
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private boolean locked;
    private Sticker dragging;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a sticker in the middle of the view, at most a third of its width wide. */
    public void addSticker(Bitmap bitmap) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float maxW = getWidth() > 0 ? getWidth() / 3f : w;
        if (w > maxW) {
            h = h * maxW / w;
            w = maxW;
        }
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        stickers.add(new Sticker(bitmap, new RectF(left, top, left + w, top + h)));
        invalidate();
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        dragging = null;
    }

    public void removeAllStickers() {
        stickers.clear();
        dragging = null;
        invalidate();
    }

    /** The stickers alone, on a transparent bitmap of the view's size. */
    public Bitmap createBitmap() {
        Bitmap out = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(out));
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStickers(canvas);
    }

    private void drawStickers(Canvas canvas) {
        for (Sticker s : new ArrayList<>(stickers)) {
            canvas.drawBitmap(s.bitmap, null, s.bounds, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The topmost sticker under the finger is picked and brought to the front.
            dragging = null;
            for (int i = stickers.size() - 1; i >= 0 && dragging == null; i--) {
                if (stickers.get(i).bounds.contains(x, y)) {
                    dragging = stickers.remove(i);
                    stickers.add(dragging);
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE && dragging != null) {
            dragging.bounds.offset(x - lastX, y - lastY);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean handled = dragging != null;
            dragging = null;
            return handled;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return dragging != null;
    }
}
