/*
 * Shows a full-screen action sheet with delete, report, cancel, edit and share entries at the
 * bottom of a dynamic detail screen or a live detail screen, and sends taps back to that host.
 * Each constructor stores its host and anchor view and inflates the sheet once. Later initPop or
 * openWindow calls toggle the popup. While the sheet is up, the host window is dimmed to 0.7
 * alpha, and the dismiss listener sets it back to 1. Each constructor sets only one host field, so
 * every host call checks both fields for null.
 */
package com.veltatra.aviplatform.home.dynamic.utils;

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
import com.veltatra.aviplatform.home.dynamic.DynamicDetailActivity;
import com.veltatra.aviplatform.live.LiveDetailActivity;

public class DynamicOprateUtils implements View.OnClickListener {
    /**
     * Exactly one of the two host fields is non-null: the one set by the constructor that built
     * this instance.
     */
    private DynamicDetailActivity mActivity;
    private LiveDetailActivity mLiveDetailActivity;
    /**
     * Anchor view passed to showAtLocation when the sheet opens.
     */
    private View PartenView;
    private PopupWindow pop;
    /**
     * Inflated once in initPop and reused by every PopupWindow that openWindow creates.
     */
    private View ContentView;
    private TextView dynamic_detail_oprate_shanchu, dynamic_detail_oprate_jubao, dynamic_detail_oprate_quxiao;
    private LinearLayout ll_edit_dynamic, ll_share_dynamic;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams lp;

    public DynamicOprateUtils(DynamicDetailActivity activity, View PartenView) {
        this.PartenView = PartenView;
        this.mActivity = activity;
        // ContentView is still null at this point, so initPop only inflates and wires the sheet
        // and does not show it.
        initPop();
    }

    public DynamicOprateUtils(LiveDetailActivity activity, View PartenView) {
        this.PartenView = PartenView;
        this.mLiveDetailActivity = activity;
        initPop();
    }

    /**
     * The first call inflates the layout and registers this class as the click listener on all
     * five entries. Any later call takes the else branch and toggles the popup through openWindow.
     */
    public void initPop() {
        if (ContentView == null) {
            inflater = LayoutInflater.from(AfkApplication.getInstance());
            // No parent is passed because the view is handed whole to a PopupWindow rather than
            // attached to a layout.
            ContentView = inflater.inflate(R.layout.view_dynamicdetail_oprate, null);
            dynamic_detail_oprate_shanchu = (TextView) ContentView.findViewById(R.id.dynamic_detail_oprate_shanchu);
            dynamic_detail_oprate_shanchu.setOnClickListener(this);
            dynamic_detail_oprate_jubao = (TextView) ContentView.findViewById(R.id.dynamic_detail_oprate_jubao);
            dynamic_detail_oprate_jubao.setOnClickListener(this);
            dynamic_detail_oprate_quxiao = (TextView) ContentView.findViewById(R.id.dynamic_detail_oprate_quxiao);
            dynamic_detail_oprate_quxiao.setOnClickListener(this);
            ll_edit_dynamic = (LinearLayout) ContentView.findViewById(R.id.ll_edit_dynamic);
            ll_share_dynamic = (LinearLayout) ContentView.findViewById(R.id.ll_share_dynamic);
            ll_edit_dynamic.setOnClickListener(this);
            ll_share_dynamic.setOnClickListener(this);
            // Consumes the first BACK press delivered to the sheet (repeat count 0) so it is not
            // passed on. Held repeats and other keys return false and are handled as usual.
            ContentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            openWindow();
        }

    }

    public void openWindow() {
        // Builds a new PopupWindow on the same ContentView unless one is already showing. -1 for
        // width and height is MATCH_PARENT, so it covers the whole window.
        if (pop == null || !pop.isShowing()) {
            pop = new PopupWindow(ContentView, -1, -1);
        }
        // A showing popup is dismissed here, which runs the listener set on the earlier call and
        // restores full alpha. Otherwise the sheet is shown at the bottom centre of PartenView
        // with no offset.
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            // Not focusable and not outside-touchable, so a touch outside the sheet does not close
            // it.
            pop.setFocusable(false);
            pop.setOutsideTouchable(false);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.showAtLocation(PartenView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims whichever host is set to 0.7 alpha while the sheet is showing.
            if (mActivity != null) {
                lp = mActivity.getWindow().getAttributes();
                lp.alpha = (float) 0.7;
                mActivity.getWindow().setAttributes(lp);
            }
            if (mLiveDetailActivity != null) {
                lp = mLiveDetailActivity.getWindow().getAttributes();
                lp.alpha = (float) 0.7;
                mLiveDetailActivity.getWindow().setAttributes(lp);
            }
        }
        // Set again on every call, replacing the earlier listener. On dismiss it sets the host's
        // alpha back to 1, whatever path closed the popup.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mActivity != null) {
                    lp = mActivity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    mActivity.getWindow().setAttributes(lp);
                }
                if (mLiveDetailActivity != null) {
                    lp = mLiveDetailActivity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    mLiveDetailActivity.getWindow().setAttributes(lp);
                }
            }
        });
    }

    /**
     * Safe to call when nothing is showing, because it only dismisses a popup that exists and is
     * visible.
     */
    public void dimissPop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * Dismisses a showing popup, which restores the alpha, then drops it so the next openWindow
     * builds a new one.
     */
    public void ondestory() {
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
            pop = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Delete is sent to whichever host is set, then the sheet closes.
            case R.id.dynamic_detail_oprate_shanchu:
                if (mActivity != null)
                    mActivity.deletDynamic();
                if (mLiveDetailActivity != null)
                    mLiveDetailActivity.deletDynamic();
                dimissPop();
                break;
            case R.id.dynamic_detail_oprate_jubao:

                break;
            case R.id.dynamic_detail_oprate_quxiao:
                dimissPop();
                break;
            // Share and edit act only for a live detail host. For a dynamic detail host they just
            // close the sheet.
            case R.id.ll_share_dynamic:
                if (mLiveDetailActivity != null) {
                    mLiveDetailActivity.shareDynamic();

                }
                dimissPop();
                break;
            case R.id.ll_edit_dynamic:
                if (mLiveDetailActivity != null) {
                    mLiveDetailActivity.editLive();
                }
                dimissPop();
                break;
        }
    }

    /**
     * 权限管理
     */
    public boolean checkPermission(@NonNull String permission) {
        // Checks the permission against the dynamic detail host and returns true only when it is
        // granted.
        return ActivityCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void setOprate(int isAuth) {
        dynamic_detail_oprate_shanchu.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden edit row takes no space in the sheet.
     */
    public void setIsEdit(boolean isEdit) {
        if (isEdit)
            ll_edit_dynamic.setVisibility(View.VISIBLE);
        else
            ll_edit_dynamic.setVisibility(View.GONE);
    }
}
