package com.camera.three.xiangji.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.three.xiangji.R;
import com.camera.three.xiangji.ad.AdActivity;
import com.camera.three.xiangji.adapter.WatermarkAdapter;
import com.camera.three.xiangji.util.ImageUtils;
import com.camera.three.xiangji.util.ThisUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.core.filter.utils.MagicFilterType;
import com.zero.magicshow.widget.MagicCameraView;

/**
 * Filter camera: previews with the "filterType" extra, lets the user pick and edit a watermark
 * that is laid over the preview, and hands the shot with its watermark to PhotoActivity.
 */
public class CameraActivity extends AdActivity {
    private MagicCameraView cameraView;
    private ImageView ivWatermark;
    // The watermark chosen on this screen; null until the editor returns RESULT_OK.
    private Bitmap watermark;

    private final ActivityResultLauncher<Intent> watermarkEditor = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && ThisUtils.currentWatermark != null) {
                    watermark = ThisUtils.currentWatermark;
                    ivWatermark.setImageBitmap(watermarkLayer(cameraView.getWidth(), cameraView.getHeight()));
                    ivWatermark.setVisibility(View.VISIBLE);
                }
            });

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("拍照");
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());

        cameraView = findViewById(R.id.camera_view);
        cameraView.setFilter((MagicFilterType) getIntent().getSerializableExtra("filterType"));
        ivWatermark = findViewById(R.id.iv_watermark);

        RecyclerView recyclerWatermark = findViewById(R.id.recycler_watermark);
        recyclerWatermark.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        WatermarkAdapter adapter = new WatermarkAdapter();
        // setNewInstance swaps the list in; setList would clear and refill the shared sticker list
        // the adapter was built with.
        adapter.setNewInstance(ThisUtils.getWatermark());
        adapter.setOnItemClickListener((a, view, position) -> {
            // The editor picks its layout from "type", one per watermark style.
            Intent intent = new Intent(mContext, WatermarkEditorActivity.class);
            intent.putExtra("type", position);
            watermarkEditor.launch(intent);
        });
        recyclerWatermark.setAdapter(adapter);

        findViewById(R.id.iv_shutter).setOnClickListener(view -> {
            Bitmap frame = cameraView.getFrameBitmap();
            ThisUtils.currentPhoto = watermark == null ? frame : ImageUtils.combineBitmap(frame, watermarkLayer(frame.getWidth(), frame.getHeight()));
            startActivity(new Intent(mContext, PhotoActivity.class));
        });

        showSecondPage_SmallBanner(findViewById(R.id.bannerView));
    }

    /**
     * A transparent layer of the frame's size with the watermark at its bottom left, at its own
     * size or scaled down to fit: combineBitmap stretches a layer over the whole frame.
     */
    private Bitmap watermarkLayer(int width, int height) {
        Bitmap layer = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        float scale = Math.min(1f, Math.min((float) layer.getWidth() / watermark.getWidth(),
                (float) layer.getHeight() / watermark.getHeight()));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(0, layer.getHeight() - watermark.getHeight() * scale);
        new Canvas(layer).drawBitmap(watermark, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return layer;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_camera;
    }
}
