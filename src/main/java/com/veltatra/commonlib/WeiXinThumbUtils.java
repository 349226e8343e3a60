package com.veltatra.commonlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a share thumbnail for WeChat: downloads the image off the main thread, flattens it on
 * white and scales it down until WXMediaMessage.setThumbImage (JPEG, quality 85) stays within
 * WeChat's thumbnail size limit. The result is delivered on the main thread.
 */
public class WeiXinThumbUtils {

    /** Longest side of the thumbnail before any further shrinking. */
    private static final int MAX_SIDE = 200;
    /** The quality setThumbImage compresses with. */
    private static final int THUMB_QUALITY = 85;

    public interface HttpCallBackListener {
        void onFinish(Bitmap resource);

        void onError(Exception e);
    }

    public static void getThumbImage(final String url, final HttpCallBackListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap thumb = makeThumb(download(url));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(thumb);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static Bitmap download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Scales so the longest side is at most MAX_SIDE, then by 0.8 at a time until the JPEG bytes
     * fit WXMediaMessage.THUMB_LENGTH_LIMIT.
     */
    static Bitmap makeThumb(Bitmap source) {
        Bitmap flat = ImageUtil.changeColor(source);
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(flat.getWidth(), flat.getHeight()));
        while (true) {
            int w = Math.max(1, Math.round(flat.getWidth() * scale));
            int h = Math.max(1, Math.round(flat.getHeight() * scale));
            Bitmap thumb = Bitmap.createScaledBitmap(flat, w, h, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, THUMB_QUALITY, out);
            if (out.size() <= WXMediaMessage.THUMB_LENGTH_LIMIT || (w == 1 && h == 1)) {
                return thumb;
            }
            scale *= 0.8f;
        }
    }
}
