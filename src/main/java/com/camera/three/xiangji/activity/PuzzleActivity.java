package com.camera.three.xiangji.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.Toast;

import com.camera.three.xiangji.R;
import com.camera.three.xiangji.ad.AdActivity;
import com.camera.three.xiangji.util.ImageUtils;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

/**
 * Collage screen: lays the picked photos out in a grid of square cells on one white picture and
 * saves it as a JPG from the top bar.
 */
public class PuzzleActivity extends AdActivity {
    private static final String EXTRA_PATHS = "paths";
    private static final int PUZZLE_WIDTH = 1080;
    private static final int GAP = 8;

    /** The engine from the last start; an engine cannot travel in an Intent. */
    private static ImageEngine imageEngine;

    private ImageView ivPuzzle;
    private Bitmap puzzle;

    /**
     * Opens the collage of the photos for a result (RESULT_OK once saved). replaceCustom is taken
     * for the callers' form: this screen offers no swapping of photos.
     */
    public static void startWithPhotos(Activity activity, ArrayList<Photo> photos, int requestCode,
                                       boolean replaceCustom, ImageEngine engine) {
        imageEngine = engine;
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : photos) {
            paths.add(photo.path);
        }
        Intent intent = new Intent(activity, PuzzleActivity.class);
        intent.putStringArrayListExtra(EXTRA_PATHS, paths);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_puzzle;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("拼图");
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        QMUIAlphaImageButton rightIb = topBar.addRightImageButton(R.mipmap.ic_picture_editor_save, R.id.top_bar_right_image);
        rightIb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIb.setOnClickListener(view -> {
            // Nothing to save until the collage is made.
            if (puzzle == null) {
                return;
            }
            ImageUtils.saveBitmapJPG(this, puzzle);
            Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        });
        ivPuzzle = findViewById(R.id.iv_puzzle);

        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        showLoadingC("拼图中...");
        new Thread(() -> {
            Bitmap result = makePuzzle(paths);
            runOnUiThread(() -> {
                hideLoading();
                puzzle = result;
                ivPuzzle.setImageBitmap(result);
            });
        }).start();
    }

    /**
     * A grid of about as many columns as rows (2 photos side by side, up to 3 x 3 for 9); a photo
     * that cannot be loaded leaves its cell white.
     */
    private Bitmap makePuzzle(ArrayList<String> paths) {
        int n = paths.size();
        int cols = (int) Math.ceil(Math.sqrt(n));
        int rows = (n + cols - 1) / cols;
        int cell = (PUZZLE_WIDTH - GAP * (cols + 1)) / cols;
        Bitmap result = Bitmap.createBitmap(PUZZLE_WIDTH, GAP + rows * (cell + GAP), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < n; i++) {
            int left = GAP + (i % cols) * (cell + GAP);
            int top = GAP + (i / cols) * (cell + GAP);
            try {
                Bitmap photo = imageEngine.getCacheBitmap(this, paths.get(i), cell, cell);
                canvas.drawBitmap(photo, null, new Rect(left, top, left + cell, top + cell), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
