/*
 * Stand-in for the jarlen photoedit library's ScrawlTools (not served by any registry): edits a
 * copy of the picture with the chosen pen as strokes come from the DrawingBoardView.
 */
package cn.jarlen.photoedit.scrawl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class ScrawlTools implements DrawingBoardView.StrokeListener {
    private final Context context;
    private final DrawingBoardView drawView;
    /** the picture as given; the eraser paints it back */
    private final Bitmap original;
    /** the edited picture */
    private final Bitmap working;
    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mosaic;

    private DrawAttribute.DrawStatus status = DrawAttribute.DrawStatus.PEN_WATER;
    private int[] stampResIds;
    private int stampIndex;
    private float lastX;
    private float lastY;

    public ScrawlTools(Context context, DrawingBoardView drawView, Bitmap bitmap) {
        this.context = context;
        this.drawView = drawView;
        this.original = bitmap;
        this.working = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.canvas = new Canvas(working);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        drawView.setBoard(working, this);
    }

    /**
     * Picks a stroke pen; the brush's width is the stroke's width. PEN_WATER paints in the colour,
     * PEN_CRAYON paints mosaic blocks of the original picture, PEN_ERASER paints the original back.
     */
    public void creatDrawPainter(DrawAttribute.DrawStatus status, Bitmap brush, int color) {
        this.status = status;
        paint.setStrokeWidth(brush.getWidth());
        paint.setColor(color);
        switch (status) {
            case PEN_CRAYON:
                paint.setShader(new BitmapShader(getMosaic(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                break;
            case PEN_ERASER:
                paint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                break;
            default:
                paint.setShader(null);
                break;
        }
    }

    /**
     * Picks the stamp pen: each touch puts the next of the pictures, centred on the touch point.
     * The stamps keep their own colours; the colour is the pen colour of later strokes.
     */
    public void creatStampPainter(DrawAttribute.DrawStatus status, int[] stampResIds, int color) {
        this.status = status;
        this.stampResIds = stampResIds;
        this.stampIndex = 0;
        paint.setShader(null);
        paint.setColor(color);
    }

    /** The edited picture. */
    public Bitmap getBitmap() {
        return working;
    }

    @Override
    public void onStrokeStart(float x, float y) {
        if (status == DrawAttribute.DrawStatus.PEN_STAMP) {
            Bitmap stamp = BitmapFactory.decodeResource(context.getResources(), stampResIds[stampIndex]);
            canvas.drawBitmap(stamp, x - stamp.getWidth() / 2f, y - stamp.getHeight() / 2f, null);
            stampIndex = (stampIndex + 1) % stampResIds.length;
        } else {
            canvas.drawPoint(x, y, paint);
        }
        lastX = x;
        lastY = y;
        drawView.invalidate();
    }

    @Override
    public void onStrokeMove(float x, float y) {
        if (status != DrawAttribute.DrawStatus.PEN_STAMP) {
            canvas.drawLine(lastX, lastY, x, y, paint);
            lastX = x;
            lastY = y;
            drawView.invalidate();
        }
    }

    /** The original picture in square blocks of one averaged colour, made on first use. */
    private Bitmap getMosaic() {
        if (mosaic == null) {
            int w = original.getWidth();
            int h = original.getHeight();
            int block = Math.max(4, Math.min(w, h) / 30);
            Bitmap small = Bitmap.createScaledBitmap(original, Math.max(1, w / block), Math.max(1, h / block), true);
            mosaic = Bitmap.createScaledBitmap(small, w, h, false);
        }
        return mosaic;
    }
}
