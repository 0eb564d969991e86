/*
 * Image editing screen that loads the photo named by the camera_path extra onto a drawing board.
 * The user can switch among doodle, mosaic, stamp and eraser brushes and save the result. Setup
 * waits for layout: a Timer fires every second, first after 10 ms, and posts message 1 to a
 * main-thread handler. Once drawLayout has a width, the handler stops polling, builds the board in
 * compressed and, for type 3 or 4, clicks the doodle or mosaic button. Until then scrawlTools is
 * null, so the brush buttons and save do nothing. onDestroy also stops polling.
 */
package com.camera.three.xiangji.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jarlen.photoedit.operate.OperateUtils;
import cn.jarlen.photoedit.scrawl.DrawAttribute;
import cn.jarlen.photoedit.scrawl.DrawingBoardView;
import cn.jarlen.photoedit.scrawl.ScrawlTools;

import com.camera.three.xiangji.ad.AdActivity;
import com.camera.three.xiangji.util.ImageUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.R;

import java.util.Timer;
import java.util.TimerTask;

public class DrawBaseActivity2 extends AdActivity {
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @BindView(com.camera.three.xiangji.R.id.qb)
    TextView qb;
    @BindView(com.camera.three.xiangji.R.id.msk)
    TextView msk;
    @BindView(com.camera.three.xiangji.R.id.topbar)
    QMUITopBarLayout topBar;
    private DrawingBoardView drawView;
    private LinearLayout drawLayout;
    /**
     * File path from the camera_path extra, decoded in compressed.
     */
    String mPath;
    // 图片编辑
    ScrawlTools scrawlTools = null;
    /**
     * The "type" extra, defaulting to 0. A value of 3 selects the doodle brush and 4 the mosaic
     * brush once setup finishes. Any other value keeps the PEN_WATER brush that compressed
     * creates.
     */
    int type = 0;

    /**
     * Bound to the main looper, so the width check and UI work run on the UI thread even though
     * the Timer thread sends the messages.
     */
    final Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (drawLayout.getWidth() != 0) {
                    // Polling stops on the first tick with a nonzero width, and ticks already
                    // queued (a main thread busy for over a second) are dropped, so the setup
                    // below runs only once.
                    timer.cancel();
                    removeMessages(1);
                    compressed();
                    // Example: type 4 clicks msk, which runs the mosaic case of onViewClick. That
                    // case sets the mosaic title and replaces the default brush with a PEN_CRAYON
                    // painter.
                    switch (type) {
                        case 3:
                            qb.performClick();
                            break;
                        case 4:
                            msk.performClick();
                            break;
                    }
                }
            }
        }
    };
    /**
     * The Timer thread only posts messages; all the setup work happens in myHandler.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {

        public void run() {
            Message message = new Message();
            message.what = 1;
            myHandler.sendMessage(message);
        }
    };


    @Override
    protected void init() {
        // Back closes the screen without saving.
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        QMUIAlphaImageButton rightIb = topBar.addRightImageButton(com.camera.three.xiangji.R.mipmap.ic_picture_editor_save, com.camera.three.xiangji.R.id.top_bar_right_image);
        rightIb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIb.setOnClickListener(view -> {
            // scrawlTools is null until the first layout tick; a tap before then does nothing.
            if (scrawlTools == null) {
                return;
            }
            // Saves the current board bitmap, strokes included, through ImageUtils, then closes
            // the screen.
            ImageUtils.saveBitmapJPG(this, scrawlTools.getBitmap());
            Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show();
            finish();
        });


        Intent intent = getIntent();
        mPath = intent.getStringExtra("camera_path");

        type = intent.getIntExtra("type", 0);
        // Polling starts before the views are looked up. That order works because each tick is
        // handled on the main thread only after init returns, so drawView and drawLayout are set
        // by then.
        timer.schedule(task, 10, 1000);
        drawView = findViewById(com.camera.three.xiangji.R.id.drawView);
        drawLayout = findViewById(com.camera.three.xiangji.R.id.drawLayout);
        showSecondPage_SmallBanner(bannerView);
    }

    private void compressed() {
        // Passes the decoded photo and drawLayout to compressionFiller. drawView is then resized
        // to the returned bitmap's exact width and height.
        Bitmap bitmap = new OperateUtils(this).compressionFiller(BitmapFactory.decodeFile(mPath), drawLayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        drawView.setLayoutParams(params);
        scrawlTools = new ScrawlTools(this, drawView, bitmap);
        Bitmap crayonBitmap = BitmapFactory.decodeResource(getResources(),
                com.camera.three.xiangji.R.drawable.crayon);
        // Default brush: PEN_WATER with the crayon bitmap and the same color value every pen brush
        // here uses.
        scrawlTools.creatDrawPainter(DrawAttribute.DrawStatus.PEN_WATER, crayonBitmap, -5392195);
    }

    @OnClick({com.camera.three.xiangji.R.id.tvxx, com.camera.three.xiangji.R.id.xpc, com.camera.three.xiangji.R.id.msk, com.camera.three.xiangji.R.id.qb})
    public void onViewClick(View v) {
        // Brush buttons are ignored until compressed has built scrawlTools.
        if (scrawlTools == null) {
            return;
        }
        switch (v.getId()) {
            case com.camera.three.xiangji.R.id.tvxx:
                // Four stamp drawables passed as one array, drawn with a green color.
                int[] stampBitmaps = new int[]{com.camera.three.xiangji.R.drawable.stamp0star, com.camera.three.xiangji.R.drawable.stamp1star,
                        com.camera.three.xiangji.R.drawable.stamp2star, com.camera.three.xiangji.R.drawable.stamp3star};
                scrawlTools.creatStampPainter(DrawAttribute.DrawStatus.PEN_STAMP,
                        stampBitmaps, Color.GREEN);
                break;
            case com.camera.three.xiangji.R.id.qb:
                topBar.setTitle("涂鸦");
                Bitmap markerBitmap = BitmapFactory.decodeResource(getResources(),
                        com.camera.three.xiangji.R.drawable.marker);
                scrawlTools.creatDrawPainter(DrawAttribute.DrawStatus.PEN_WATER, markerBitmap, -5392195);
                break;
            case com.camera.three.xiangji.R.id.msk:
                topBar.setTitle("马赛克");
                Bitmap crayonBitmap = BitmapFactory.decodeResource(getResources(),
                        com.camera.three.xiangji.R.drawable.crayon);
                scrawlTools.creatDrawPainter(DrawAttribute.DrawStatus.PEN_CRAYON, crayonBitmap, -5392195);
                break;
            case com.camera.three.xiangji.R.id.xpc:
                Bitmap eraserBitmap = BitmapFactory.decodeResource(getResources(),
                        com.camera.three.xiangji.R.drawable.eraser);
                scrawlTools.creatDrawPainter(DrawAttribute.DrawStatus.PEN_ERASER, eraserBitmap, -5392195);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Polling ends with the screen, even before the layout got a width.
        timer.cancel();
        // Also drops ticks already queued on the handler.
        myHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return com.camera.three.xiangji.R.layout.activity_draw_base;
    }
}
