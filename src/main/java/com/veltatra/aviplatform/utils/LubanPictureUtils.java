package com.veltatra.aviplatform.utils;

import com.veltatra.aviplatform.dynamic.util.Luban;
import com.veltatra.aviplatform.dynamic.util.OnCompressListener;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.Logger;

import java.io.File;

/**
 * 图片压缩 for the authentication photos. Files up to 100 KB are kept as they are. If compression
 * fails the original file is handed back, so the caller's size check still decides.
 */
public class LubanPictureUtils {

    public interface CompressListener {
        void CompressSuccess(File file);
    }

    public static void Compress(String path, CompressListener listener) {
        Luban.with(BaseApplication.getAppContext())
                .load(path)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        listener.CompressSuccess(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("压缩失败:" + e.getMessage());
                        listener.CompressSuccess(new File(path));
                    }
                }).launch();
    }
}
