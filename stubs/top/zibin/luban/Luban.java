/*
 * Stand-in for the Luban picture compressor (not served by any registry), a small replacement
 * written from the app's calls: each accepted picture is decoded at a power-of-two reduction when
 * it is large and written as a JPEG of quality 60 into the target folder; a picture the filter
 * rejects is copied there unchanged. The work runs on a worker thread and the listener hears of
 * it on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    /** A picture is reduced while its shorter side stays at least this long afterwards. */
    private static final int MIN_SIDE = 1080;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        private Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(List<File> files) {
            this.files.addAll(files);
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts the run; returns at once. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
            final List<File> work = new ArrayList<>(files);
            final CompressionPredicate accept = predicate;
            final OnCompressListener callback = listener;
            new Thread(() -> {
                for (File file : work) {
                    post(main, callback, () -> callback.onStart());
                    try {
                        dir.mkdirs();
                        String path = file.getPath();
                        // A path the filter rejects is copied into the target folder under a new
                        // name in this stub, while Luban hands back the original file; the stub
                        // also has no size floor, unlike Luban, which by default leaves files
                        // under 100 KB uncompressed.
                        File out = accept == null || accept.apply(path) ? compress(file, dir) : copy(file, dir);
                        post(main, callback, () -> callback.onSuccess(out));
                    } catch (Exception e) {
                        post(main, callback, () -> callback.onError(e));
                    }
                }
            }, "luban").start();
        }

        private static void post(Handler main, OnCompressListener callback, Runnable call) {
            if (callback != null) {
                main.post(call);
            }
        }

        /**
         * This stub encodes the decoded pixels as stored, unlike Luban, which first turns a JPEG
         * by its EXIF orientation.
         */
        private static File compress(File file, File dir) throws IOException {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("Not a picture: " + file);
            }
            int shorter = Math.min(bounds.outWidth, bounds.outHeight);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (shorter / (options.inSampleSize * 2) >= MIN_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + file);
            }
            File out = new File(dir, baseName(file) + "_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                    throw new IOException("Cannot encode " + out);
                }
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        private static File copy(File file, File dir) throws IOException {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            File out = new File(dir, baseName(file) + "_" + System.currentTimeMillis() + (dot > 0 ? name.substring(dot) : ""));
            try (InputStream in = new FileInputStream(file); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            }
            return out;
        }

        private static String baseName(File file) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            return dot > 0 ? name.substring(0, dot) : name;
        }
    }
}
