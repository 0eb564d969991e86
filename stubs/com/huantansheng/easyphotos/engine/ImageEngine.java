/*
 * Stand-in for EasyPhotos' ImageEngine (not served by any registry): the picture loading that the
 * collage screen hands to the app's engine.
 */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageEngine {
    /**
     * The picture at the path, centre-cropped to width x height. Blocks: call it off the main
     * thread.
     */
    Bitmap getCacheBitmap(Context context, String path, int width, int height) throws Exception;
}
