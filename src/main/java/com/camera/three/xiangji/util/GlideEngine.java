/*
 * Hands the picture library one shared ImageEngine that turns a path into a center-cropped bitmap
 * through Glide.
 */
package com.camera.three.xiangji.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The image engine the collage screen loads its pictures with, through Glide.
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine instance = new GlideEngine();

    public static GlideEngine getInstance() {
        return instance;
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String path, int width, int height) throws Exception {
        // get() blocks the calling thread until Glide has the width by height bitmap, and a failed
        // load comes out as the thrown exception; the application context ties the request to no
        // activity.
        return Glide.with(context.getApplicationContext()).asBitmap().load(path).centerCrop().submit(width, height).get();
    }
}
