/*
 * Shows a document given by URL. onCreate checks the URL and derives a cache file from it; an
 * existing file opens at once. Otherwise download fetches the file on a worker thread and hands
 * the result to openFile or showFailed on the UI thread. mTvStatus shows the loading text until a
 * reader view covers it, and shows the failure text on any error. mTbsReaderView is set only once
 * a file opens, and onDestroy stops it.
 */
package com.tencent.liteav.liveroom.utils.readfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.liteav.liveroom.R;
import com.tencent.smtt.sdk.TbsReaderView;
import com.veltatra.networkframe.base.api.ServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 显示课件文档：先把文件下载到缓存目录（已下载过的直接使用），再用 TBS 的 TbsReaderView 打开。
 */
public class FileDisplayActivity extends AppCompatActivity {
    private static final String EXTRA_PATH = "path";

    private FrameLayout   mContainer;
    private TextView      mTvStatus;
    private TbsReaderView mTbsReaderView;

    public static void show(Context context, String url) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra(EXTRA_PATH, url);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContainer = new FrameLayout(this);
        mTvStatus = new TextView(this);
        mTvStatus.setGravity(Gravity.CENTER);
        mTvStatus.setText(R.string.trtcliveroom_file_loading);
        mContainer.addView(mTvStatus, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(mContainer);

        String url = getIntent().getStringExtra(EXTRA_PATH);
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            TLog.e("FileDisplayActivity: bad url " + url);
            showFailed();
            return;
        }
        // The last path segment becomes the file name, so its extension decides whether the reader
        // can open it. A URL ending in '/' has an empty last segment, which leaves no extension
        // and ends in showFailed.
        String name = httpUrl.pathSegments().get(httpUrl.pathSize() - 1);
        // Hashing the full URL keeps equal names from different URLs apart. Example: a URL ending
        // in docs/a.pdf is cached as courseware/<hex of hash>_a.pdf, and a later visit to the same
        // URL finds it and skips the download.
        final File file = new File(getCacheDir(), "courseware" + File.separator + Integer.toHexString(url.hashCode()) + "_" + name);
        if (file.exists()) {
            openFile(file);
        } else {
            download(httpUrl, file);
        }
    }

    private void download(final HttpUrl url, final File file) {
        OkHttpClient.Builder client = ServiceManager.toServer(new OkHttpClient.Builder());
        // Retrofit needs a base URL, so the host root is used here and the full URL is passed to
        // the request itself.
        final LoadFileApi api = new Retrofit.Builder().baseUrl(url.resolve("/")).client(client.build()).build().create(LoadFileApi.class);
        // Network access is not allowed on the main thread, so the download runs on its own
        // thread.
        new Thread(() -> {
            boolean ok = false;
            try {
                Response<ResponseBody> response = api.loadPdfFile(url.toString()).execute();
                if (response.isSuccessful() && response.body() != null) {
                    // Bytes go to a .part file that is renamed only after the copy completes. An
                    // interrupted download therefore never leaves a file that the exists check in
                    // onCreate would take as cached.
                    File part = new File(file.getPath() + ".part");
                    part.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                    ok = part.renameTo(file);
                }
            } catch (Exception e) {
                TLog.e("FileDisplayActivity: download failed " + e);
            }
            final boolean downloaded = ok;
            runOnUiThread(() -> {
                // The screen may have closed during the download; its views are then left alone.
                if (isFinishing()) {
                    return;
                }
                if (downloaded) {
                    openFile(file);
                } else {
                    showFailed();
                }
            });
        }).start();
    }

    private void openFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";
        TbsReaderView reader = new TbsReaderView(this, (actionType, args, result) -> { });
        // An empty extension, or one the reader refuses, shows the failure text instead of adding
        // a reader view.
        if (TextUtils.isEmpty(ext) || !reader.preOpen(ext, false)) {
            TLog.e("FileDisplayActivity: cannot open ." + ext);
            showFailed();
            return;
        }
        // Kept only on success, so onDestroy stops only a reader that actually opened a file.
        mTbsReaderView = reader;
        mContainer.addView(mTbsReaderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mTvStatus.setVisibility(TextView.GONE);
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getPath());
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, getCacheDir().getPath());
        mTbsReaderView.openFile(bundle);
    }

    private void showFailed() {
        mTvStatus.setVisibility(TextView.VISIBLE);
        mTvStatus.setText(R.string.trtcliveroom_file_open_failed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }
}
