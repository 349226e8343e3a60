/*
 * Update prompt that shows release notes, then downloads and installs a new APK. Tapping update
 * hides that button and starts downApp, which saves the file under the external files path through
 * DownloadUtils; progress, finish and failure callbacks are moved to the UI thread. On finish the
 * archive is installed only if isSignedLikeThisApp accepts it. A rejected file is deleted and,
 * like a failure, brings the update button back for a retry. With forceUpgrade the close icon is
 * hidden and the dialog is not cancelable, so within this class it then closes only after a
 * verified download.
 */
package com.veltatra.aviplatform.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.utils.DownloadUtils;
import com.veltatra.commonlib.AppInfoUtil;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.SDCardUtil;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.networkframe.update.JsDownloadListener;

import java.io.File;
import java.util.Arrays;

public class UpgradeDialog extends Dialog {
    /**
     * An Activity rather than a plain Context, because downApp needs runOnUiThread and the
     * installer and package manager are reached through it.
     */
    private  Activity context;
    private String mInfo;
    private String downUrl;
    /**
     * When true, the user cannot dismiss the prompt without updating.
     */
    private boolean forceUpgrade;
    ImageView  ivDismiss;
    TextView   tvInfo;
    ProgressBar progressBar;
    Button      btPerUpdate;
    Button      btUpdate;

    public UpgradeDialog(Activity context,String downUrl,boolean forceUpgrade,String mInfo) {
        super(context, R.style.dl_dialog_style);
        //获取对应的View对象
        View contentView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.dialog_upgrade, null);
        this.context        = context;
        this.forceUpgrade   = forceUpgrade;
        this.mInfo          = mInfo;
        this.downUrl        = downUrl;
        //4、设置给Dialog
        setContentView(contentView);

        //5、设置相关的参数
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        //设置Dialog在Window中的相关属性
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        this.setCanceledOnTouchOutside(false);
        setCancelable(false);

        ivDismiss      = (ImageView)contentView.findViewById(R.id.iv_dismiss);
        tvInfo         = (TextView)contentView.findViewById(R.id.Tv_info);
        progressBar    = (ProgressBar)contentView.findViewById(R.id.progress_bar);
        btPerUpdate    = (Button)contentView.findViewById(R.id.bt_per_update);
        btUpdate       = (Button)contentView.findViewById(R.id.bt_update);

        /**
         * 点击事件
         */
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the button stops a second download from starting while one is running;
                // every callback path except progress shows it again.
                btUpdate.setVisibility(View.GONE);
                downApp(downUrl);
            }
        });

        if (forceUpgrade){
            ivDismiss.setVisibility(View.GONE);
        }else {
            ivDismiss.setVisibility(View.VISIBLE);
        }
        tvInfo.setText(mInfo);
    }

    private void downApp(String downloadUrl) {
        // Every download writes to the same file name in the external files directory.
        File file = new File(SDCardUtil.getExternalFilePath(),"afkplatformapp.apk");
        JsDownloadListener jsDownloadListener = new JsDownloadListener() {
            @Override
            public void onProgress(long progress, long content) {
                // Each callback posts its work to the UI thread, since views may only be changed
                // there.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The longs are turned into ints through their decimal text, e.g. 1048576L
                        // becomes 1048576.
                        setCurrProgressPercentage(Integer.parseInt(progress + ""), Integer.parseInt(content + ""));
                    }
                });

            }
            @Override
            public void onFinishDownload() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The signature check comes before dismiss and install, so a file from
                        // another package or signer is deleted and never handed to the installer.
                        if (!isSignedLikeThisApp(file.getPath())) {
                            file.delete();
                            btUpdate.setVisibility(View.VISIBLE);
                            return;
                        }
                        dismiss();
                        btUpdate.setVisibility(View.VISIBLE);
                        ToastUtils.showToast("下载完成");
                        AppInfoUtil.installApk(context, file.getPath());
                    }
                });
            }
            @Override
            public void onFail(String s) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btUpdate.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        DownloadUtils downloadUtils = new DownloadUtils(jsDownloadListener, downloadUrl);
        downloadUtils.download(downloadUrl, file);
    }

    /**
     * True only when the archive parses, carries at least one signature, names this app's package,
     * and has the same signatures as the installed app; any failed step or a missing installed
     * package gives false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so signature count and order must match
            // too.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sets the bar and a whole-number percent label. Example: progress 384 and content 1024 give
     * 37.5, which is cut at the decimal point to show 37%.
     */
    public void setCurrProgressPercentage(int progress, int content) {
        progressBar.setProgress(progress);
        progressBar.setMax(content);
        String str = String.valueOf((double) progress / content * 100.0);
        str = str.substring(0, str.indexOf("."));
        btPerUpdate.setText(str + "%");
    }
}
