// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which Maven Central does not serve: only the members this app calls.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Fetches an animation file and reads its movie header (canvas size, fps, frames) on a worker thread, then reports
 * on the main thread. Reads the zip form (movie.spec JSON) and the deflated protobuf form (MovieEntity.params).
 */
public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        mContext = context.getApplicationContext();
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                try (InputStream in = url.openStream()) {
                    entity = parse(readAll(in));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final SVGAVideoEntity result = entity;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onComplete(result);
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        }, "SVGAParser").start();
    }

    /** The entity, or null when the bytes hold no playable movie. */
    static SVGAVideoEntity parse(byte[] data) throws Exception {
        // Only the movie header is read here: no sprites, images or audio come out. SVGAPlayer's
        // parser decodes all of these so that the real frames can be drawn.
        SVGAVideoEntity entity;
        if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
            entity = parseZip(data);
        } else {
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buf, 0, n);
            }
            inflater.end();
            entity = parseMovie(ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN));
        }
        return entity != null && entity.getFPS() > 0 && entity.getFrames() > 0 ? entity : null;
    }

    private static SVGAVideoEntity parseZip(byte[] data) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(data))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.getName().endsWith("movie.spec")) {
                    JSONObject movie = new JSONObject(new String(readAll(zip), "UTF-8")).getJSONObject("movie");
                    JSONObject box = movie.optJSONObject("viewBox");
                    return new SVGAVideoEntity(box == null ? 0 : box.optDouble("width", 0), box == null ? 0 : box.optDouble("height", 0),
                            movie.optInt("fps", 20), movie.optInt("frames", 0));
                }
            }
        }
        return null;
    }

    /** MovieEntity: field 2 is params {1 float width, 2 float height, 3 int fps, 4 int frames}. */
    private static SVGAVideoEntity parseMovie(ByteBuffer buf) {
        while (buf.hasRemaining()) {
            long key = varint(buf);
            int field = (int) (key >>> 3), wire = (int) (key & 7);
            if (field == 2 && wire == 2) {
                int len = (int) varint(buf);
                ByteBuffer params = (ByteBuffer) buf.slice().order(ByteOrder.LITTLE_ENDIAN).limit(len);
                float width = 0, height = 0;
                int fps = 20, frames = 0;
                while (params.hasRemaining()) {
                    long k = varint(params);
                    int f = (int) (k >>> 3), w = (int) (k & 7);
                    if (w == 5 && f <= 2) {
                        float v = params.getFloat();
                        if (f == 1) width = v; else height = v;
                    } else if (w == 0 && (f == 3 || f == 4)) {
                        int v = (int) varint(params);
                        if (f == 3) fps = v; else frames = v;
                    } else {
                        skip(params, w);
                    }
                }
                return new SVGAVideoEntity(width, height, fps, frames);
            }
            skip(buf, wire);
        }
        return null;
    }

    private static long varint(ByteBuffer buf) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.get();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    private static void skip(ByteBuffer buf, int wire) {
        switch (wire) {
            case 0: varint(buf); break;
            case 1: buf.position(buf.position() + 8); break;
            case 2: int len = (int) varint(buf); buf.position(buf.position() + len); break;
            case 5: buf.position(buf.position() + 4); break;
            default: throw new IllegalArgumentException("wire type " + wire);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
