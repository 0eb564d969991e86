/*
 * Stand-in for the magicshow library's sticker helpers (not served by any registry): turns a
 * drawable or a text into a sticker bitmap and adds it to a StickerView.
 */
package com.zero.magicshow.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class StickerUtils {

    public static void addSticker(StickerView view, int resId) {
        Drawable d = view.getContext().getResources().getDrawable(resId, view.getContext().getTheme());
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 120;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 120;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
        view.addSticker(bitmap);
    }

    /** Text in the given colour and typeface, one line per line of the text. */
    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28,
                view.getResources().getDisplayMetrics()));
        String[] lines = text.split("\n");
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(lineHeight * lines.length),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 0, i * lineHeight - fm.ascent, paint);
        }
        view.addSticker(bitmap);
    }
}
