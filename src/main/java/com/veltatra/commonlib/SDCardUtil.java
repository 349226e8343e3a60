package com.veltatra.commonlib;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SDCardUtil {

    /**
     * The app's own directory on external storage (no permission needed), or its internal files
     * directory when no external storage is mounted. The directory exists on return.
     */
    public static String getExternalFilePath() {
        Context context = BaseApplication.getAppContext();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
