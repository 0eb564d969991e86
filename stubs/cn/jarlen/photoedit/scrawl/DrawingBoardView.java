/*
 * Stand-in for the jarlen photoedit library's DrawingBoardView (not served by any registry): shows
 * the picture being edited, one view pixel per bitmap pixel, and hands each touch stroke to the
 * tools that edit it.
 */
package cn.jarlen.photoedit.scrawl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DrawingBoardView extends View {

    /** Receives the points of a stroke, in the coordinates of the shown bitmap. */
    public interface StrokeListener {
        void onStrokeStart(float x, float y);

        void onStrokeMove(float x, float y);
    }

    private Bitmap board;
    private StrokeListener strokeListener;

    public DrawingBoardView(Context context) {
        super(context);
    }

    public DrawingBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the given bitmap, which the listener draws on as strokes come in. */
    public void setBoard(Bitmap board, StrokeListener strokeListener) {
        this.board = board;
        this.strokeListener = strokeListener;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (board != null) {
            canvas.drawBitmap(board, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (strokeListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokeListener.onStrokeStart(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    strokeListener.onStrokeMove(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                strokeListener.onStrokeMove(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
