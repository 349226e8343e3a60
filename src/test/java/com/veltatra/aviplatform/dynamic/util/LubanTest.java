/*
 * Checks the Luban image compressor under Robolectric's native graphics. picture writes a
 * noise-filled PNG of a given size into the files directory. compress runs that file through Luban
 * with ignoreBy(100) and a path filter, then idles the main looper until the success callback
 * fills a one-slot array. One test expects a large picture to come back as a quarter-size JPEG in
 * the cache directory; the other expects a small or filtered picture to come back as the same
 * File.
 */
package com.veltatra.aviplatform.dynamic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LubanTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private File picture(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The fixed seed makes every run write the same pixels. Noise on every second pixel of
        // every second row keeps the PNG large, and the pixels left untouched stay transparent.
        Random random = new Random(7);
        for (int y = 0; y < height; y += 2) {
            for (int x = 0; x < width; x += 2) {
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private File compress(File file, CompressionPredicate filter) {
        // A one-element array lets the anonymous listener pass its result out, because a local it
        // captures must be effectively final.
        File[] result = new File[1];
        Luban.with(context).load(file.getPath()).ignoreBy(100).filter(filter).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File compressed) {
                result[0] = compressed;
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        }).launch();
        long end = System.currentTimeMillis() + 20_000;
        // Polls for at most 20 seconds; on timeout the method returns null, and the caller's
        // assertions then fail.
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void largePictureIsScaledToJpegInCache() throws Exception {
        File large = picture("large.png", 2600, 1400);
        // Keeps the input above 100 * 1024 bytes, so it is not handed back unchanged the way the
        // small picture is.
        assertTrue(large.length() > 100 * 1024);
        File out = compress(large, path -> true);
        assertTrue(out.getPath().startsWith(context.getCacheDir().getPath()));
        assertTrue(out.getName().endsWith(".jpg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.getPath(), bounds);
        // Each side of 2600 x 1400 divided by 4 gives the expected 650 x 350.
        assertEquals(650, bounds.outWidth);
        assertEquals(350, bounds.outHeight);
    }

    @Test
    public void smallOrFilteredPicturesComeBackUnchanged() throws Exception {
        File small = picture("small.png", 40, 30);
        assertEquals(small, compress(small, path -> true));
        File large = picture("large.gif.png", 2600, 1400);
        // The name contains ".gif", so the filter returns false and the file comes back untouched
        // despite its size.
        assertEquals(large, compress(large, path -> !path.contains(".gif")));
    }
}
