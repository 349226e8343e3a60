/*
 * Callback for download progress, completion, and failure with a message.
 */
package com.veltatra.networkframe.update;

public interface JsDownloadListener {
    void onFinishDownload();

    void onProgress(long progress, long total);

    void onFail(String message);
}
