/*
 * Downloads one file and writes it to disk, reporting to a JsDownloadListener. The constructor
 * builds a Retrofit client per instance, with the base URL taken from the root of the download
 * URL, and routes the OkHttp builder through ServiceManager.toServer. download subscribes on the
 * io scheduler and writes the body while reporting progress. A write error deletes the partial
 * file and reports a failure, and a request error reports a failure. Finish is reported only after
 * the whole file is written.
 */
package com.veltatra.aviplatform.utils;

import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.update.DownloadApi;
import com.veltatra.networkframe.update.JsDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 下载安装包: streams the file through update/DownloadApi on an io thread. The listener is called on that
 * thread (progress as bytes written against the content length, then finish or fail), so it must
 * post to the UI thread itself.
 */
public class DownloadUtils {
    private final JsDownloadListener listener;
    private final DownloadApi service;

    public DownloadUtils(JsDownloadListener listener, String url) {
        this.listener = listener;
        // OkHttp's read timeout limits the wait between reads, not the whole download, so a long
        // but steady transfer is not cut off at 60 s.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        // Like ServiceManager: with afk.server set, the download goes to that server too.
        ServiceManager.toServer(client);
        // Retrofit needs a base URL; resolving "/" keeps only scheme, host and port, so a URL with
        // a deep path yields its server root. An unparsable URL makes HttpUrl.get throw here,
        // before any request.
        service = new Retrofit.Builder()
                .baseUrl(HttpUrl.get(url).resolve("/"))
                .client(client.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(DownloadApi.class);
    }

    public void download(String url, File file) {
        service.download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The file is written inside onNext, so onFinishDownload is called
                            // only after every byte is on disk.
                            writeFile(body, file);
                            listener.onFinishDownload();
                        } catch (IOException e) {
                            // Removing the partial file keeps a half-written download from being
                            // mistaken for a complete one.
                            file.delete();
                            listener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void writeFile(ResponseBody body, File file) throws IOException {
        // contentLength is -1 when the server sends no length. Progress then uses the bytes
        // written as the total, so after 8192 bytes it reports 8192 of 8192.
        long total = body.contentLength();
        File parent = file.getParentFile();
        // Missing parent directories are created first, otherwise FileOutputStream would throw for
        // the path.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes both streams even when a read or write fails, and the
        // IOException then reaches the handler in onNext.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long written = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                // Called once per buffer, so at most 8 KB is written between progress calls.
                listener.onProgress(written, total > 0 ? total : written);
            }
        }
    }
}
