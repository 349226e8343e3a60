/*
 * Shows a full-screen bottom popup with album, camera and cancel choices for PublishLiveActivity
 * and forwards taps to that activity's selectPicture or takePicture. Both constructors only build
 * the popup through initPop without showing it. A later initPop or openWindow call shows it, and
 * each further call toggles it. While the popup is visible the host window is dimmed to 0.7 alpha,
 * and the dismiss listener restores it to 1. ondestory dismisses the popup and drops the
 * reference.
 */
package com.veltatra.aviplatform.live;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.R;

public class PictureSelectUtils2 implements View.OnClickListener {
    private View PartenView, ContentView;
    private LayoutInflater inflater;
    private TextView view_selet_pictureutils_xiangce, view_selet_pictureutils_xiangce2, view_selet_pictureutils_paizhao, view_selet_pictureutils_quxiao;
    private PopupWindow pop;
    private LinearLayout view_selet_pictureutils_layout;
    private PublishLiveActivity mActivity;
    private WindowManager.LayoutParams lp;
    private int type = 0;

    public PictureSelectUtils2(PublishLiveActivity mActivity, View PartenView) {
        this.PartenView = PartenView;
        this.mActivity = mActivity;
        initPop();
    }

    public PictureSelectUtils2(PublishLiveActivity mActivity, View PartenView, int type) {
        this.PartenView = PartenView;
        this.mActivity = mActivity;
        this.type = type;
        initPop();
    }

    public void initPop() {
        // The first call inflates the layout and creates the popup without showing it; every later
        // call goes to openWindow and toggles visibility.
        if (ContentView == null) {
            inflater = LayoutInflater.from(AfkApplication.getInstance());
            ContentView = inflater.inflate(R.layout.view_select_pictureutils, null);
            this.view_selet_pictureutils_layout = (LinearLayout) ContentView.findViewById(R.id.view_selet_pictureutils_layout);
            this.view_selet_pictureutils_xiangce = (TextView) ContentView.findViewById(R.id.view_selet_pictureutils_xiangce);
            view_selet_pictureutils_xiangce.setOnClickListener(this);
            this.view_selet_pictureutils_paizhao = (TextView) ContentView.findViewById(R.id.view_selet_pictureutils_paizhao);
            view_selet_pictureutils_paizhao.setOnClickListener(this);
            this.view_selet_pictureutils_quxiao = (TextView) ContentView.findViewById(R.id.view_selet_pictureutils_quxiao);
            view_selet_pictureutils_quxiao.setOnClickListener(this);

            // -1 by -1 is MATCH_PARENT for both width and height, so the popup covers the whole
            // window.
            pop = new PopupWindow(ContentView, -1, -1);

            ContentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returns true only for the first back key event (repeat count 0), consuming
                    // it; repeats and all other keys return false and pass on.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            openWindow();
        }
    }
    /**
     * 打开窗口
     */
    public void openWindow() {
        // Toggles the popup: a visible one is dismissed, otherwise it is shown at the bottom
        // center of PartenView and the host window is dimmed.
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            pop.setFocusable(false);
            pop.setOutsideTouchable(false);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.showAtLocation(PartenView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            lp = mActivity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mActivity.getWindow().setAttributes(lp);
        }
        // Set again on every call, replacing the previous listener; it restores full opacity
        // however the popup closes, undoing the 0.7 dim set above.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    public void dimissPop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    public void ondestory() {
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
            // From here on pop is null; dimissPop checks for that, but openWindow and the else
            // branch of initPop dereference pop directly.
            pop = null;
        }
    }

    /**
     * 隐藏选择布局
     */
    public void hind() {
        // Hides only the inner choice layout; the popup window and the dim stay in place.
        view_selet_pictureutils_layout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The album choice has no permission check here; it calls selectPicture first and then
        // dismisses.
        if (i == R.id.view_selet_pictureutils_xiangce) {
            mActivity.selectPicture();
            dimissPop();

        } else if (i == R.id.view_selet_pictureutils_paizhao) {                             //相机
            // Without camera permission the request goes out with request code 2 and the popup
            // stays open. takePicture runs, after dismissing, only when the permission is already
            // granted.
            if (!checkPermission(Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 2);
            } else {
                dimissPop();
                mActivity.takePicture();
            }
        } else if (i == R.id.view_selet_pictureutils_quxiao) {
            dimissPop();

        }
    }

    public boolean checkPermission(@NonNull String permission) {
        // A null activity counts as not granted.
        if (mActivity == null) {
            return false;
        } else {
            return ActivityCompat.checkSelfPermission(mActivity, permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }


}
