package com.camera.three.xiangji.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media store about a new file, so gallery apps show it.
 */
public class MediaUtils {

    public static void refreshSystemMedia(Context context, String path) {
        // Returns before the scan ends; null mime types leave the type to the file extension.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
