package com.veltatra.aviplatform.dynamic.util;

import android.graphics.Bitmap;

import com.veltatra.commonlib.SDCardUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ConvertUtil {
    private static final int MAX_BYTES = 100 * 1024;

    /**
     * 压缩图片并保存: writes the bitmap as JPEG under the app's external file path with the given
     * name, lowering the quality in steps of 10 (down to 10) until it is at most 100 KB. Returns
     * null when there is no bitmap or it cannot be written.
     */
    public static File compressImage(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File file = new File(SDCardUtil.getExternalFilePath(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
