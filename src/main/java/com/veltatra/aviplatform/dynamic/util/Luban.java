/*
 * Builder collects file paths and options, and launch queues one task per path on a single shared
 * background thread. Every compression in the app therefore runs one at a time, in call order.
 * Each task sends onStart, runs compress, then sends onSuccess with the result or onError with the
 * exception, and finally closes its provider. compress reads the image twice through the provider,
 * once for its size and once for the scaled pixels, then rotates and writes it.
 */
package com.veltatra.aviplatform.dynamic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片压缩: Luban.with(context).load(path)...launch(). Each loaded image is compressed on a
 * background thread; the listener hears onStart, then onSuccess or onError, on the main thread.
 * An image the filter rejects, or one no larger than ignoreBy KB, comes back unchanged.
 * Otherwise it is scaled down until its longer side is at most 1280 px, turned upright from its
 * EXIF orientation and written as JPEG (PNG when focusAlpha is set and it has transparency) into
 * the cache directory.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    /**
     * One worker thread shared by all builders.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<InputStreamProvider> providers = new ArrayList<>();
        /**
         * Default 100 KB: a file of 102400 bytes or less is returned as it is.
         */
        private int ignoreSizeKb = 100;
        private boolean focusAlpha;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            // The application context is kept where there is one, so queued work does not hold an
            // activity.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(String path) {
            providers.add(new PathProvider(path));
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            ignoreSizeKb = sizeKb;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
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

        /**
         * Calling launch again queues every loaded path once more.
         */
        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            for (InputStreamProvider provider : providers) {
                EXECUTOR.execute(() -> {
                    // Callbacks are skipped when no listener was set, but compression still runs.
                    post(main, () -> listener.onStart());
                    try {
                        File result = compress(provider);
                        post(main, () -> listener.onSuccess(result));
                    } catch (IOException | RuntimeException e) {
                        post(main, () -> listener.onError(e));
                    } finally {
                        // Closes whichever stream is still open, also after an error.
                        provider.close();
                    }
                });
            }
        }

        private void post(Handler main, Runnable callback) {
            if (listener != null) {
                main.post(callback);
            }
        }

        private File compress(InputStreamProvider provider) throws IOException {
            String path = provider.getPath();
            File source = new File(path);
            // A rejected path, or a file small enough, comes back as the source file itself, with
            // no copy made.
            if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreSizeKb * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(provider.open(), null, options);
            // The first stream has been read through, so it is closed, and open below starts a
            // fresh one.
            provider.close();
            int longer = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            // The sample size doubles until the longer side fits. Example: for 4000x3000 the
            // longer side goes 4000, then 2000, then 1000 at size 4, so about 1000x750 is decoded.
            // An unreadable size of -1 skips the loop, and a null bitmap below ends in onError.
            while (longer / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeStream(provider.open(), null, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + path);
            }
            bitmap = rotate(bitmap, path);
            // PNG keeps transparency; PNG ignores the quality value, so 60 only affects JPEG.
            boolean png = focusAlpha && bitmap.hasAlpha();
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // The time plus the path hash keeps the names of repeated compressions apart.
            File target = new File(dir, System.currentTimeMillis() + "_" + Math.abs(path.hashCode()) + (png ? ".png" : ".jpg"));
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out);
            }
            bitmap.recycle();
            return target;
        }

        private Bitmap rotate(Bitmap bitmap, String path) throws IOException {
            int degrees;
            // Only the three plain rotations are handled; any other orientation, flips included,
            // returns the bitmap unchanged.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                default: return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The filter flag smooths the rotated pixels.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
    }

    /**
     * Reads a loaded image from its file path; close releases the last opened stream.
     */
    private static class PathProvider implements InputStreamProvider {
        private final String path;
        private InputStream stream;

        PathProvider(String path) {
            this.path = path;
        }

        @Override
        public InputStream open() throws IOException {
            // Closing the earlier stream first means each read pass leaves at most one stream
            // open.
            close();
            stream = new FileInputStream(path);
            return stream;
        }

        @Override
        public void close() {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
                stream = null;
            }
        }

        @Override
        public String getPath() {
            return path;
        }
    }
}
