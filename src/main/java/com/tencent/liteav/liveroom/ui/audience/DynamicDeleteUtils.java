/*
 * Shows a full-screen popup at the bottom of a TCAudienceActivity with delete and cancel rows. The
 * constructor's call to initPop builds the popup once. Every later initPop or openWindow call
 * toggles it, dimming the activity window to 70% alpha while it is shown and restoring full alpha
 * when it closes. Delete calls activity.deleteLive() and then closes the popup, while cancel only
 * closes it. ondestory dismisses the popup and drops it.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.app.ActionBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.liteav.liveroom.R;

public class DynamicDeleteUtils implements View.OnClickListener {

    private View ContentView, PartenView;
    private PopupWindow pop;
    private LayoutInflater inflater;
    private TextView dynamic_detail_oprate_shanchu,dynamic_detail_oprate_jubao,dynamic_detail_oprate_quxiao;
    /**
     * Used to inflate the layout, to dim and restore its window, and as the target of the delete
     * action.
     */
    private TCAudienceActivity activity;
    public DynamicDeleteUtils(TCAudienceActivity activity, View PartenView) {
        this.PartenView = PartenView;
        this.activity = activity;
        initPop();
    }

    /**
     * 设置pop
     * 首次调用时创建弹窗，之后调用则打开或关闭弹窗
     */
    public void initPop() {

        // ContentView is null only before the first call, so the views and the PopupWindow are
        // built once; the constructor's call always takes this branch.
        if (ContentView == null) {
            inflater = LayoutInflater.from(activity);
            ContentView = inflater.inflate(R.layout.view_dynamicdetail_oprate, null);
            dynamic_detail_oprate_shanchu = (TextView) ContentView.findViewById(R.id.dynamic_detail_oprate_shanchu);
            dynamic_detail_oprate_shanchu.setOnClickListener(this);
            dynamic_detail_oprate_jubao = (TextView)ContentView.findViewById(R.id.dynamic_detail_oprate_jubao);
            dynamic_detail_oprate_jubao.setOnClickListener(this);
            dynamic_detail_oprate_quxiao = (TextView)ContentView.findViewById(R.id.dynamic_detail_oprate_quxiao);
            dynamic_detail_oprate_quxiao.setOnClickListener(this);
            // Only the delete and cancel rows are visible; the report row is hidden, and onClick
            // has no branch for it.
            dynamic_detail_oprate_shanchu.setVisibility(View.VISIBLE);
            dynamic_detail_oprate_jubao.setVisibility(View.GONE);
            // MATCH_PARENT in both directions makes the popup cover the whole window.
            pop = new PopupWindow(ContentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            // Returning true consumes the first back-key press in the content view; repeats and
            // other keys are not consumed.
            ContentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 键盘按下的是返回键
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
                }
            });
        } else {
            // After construction, calling initPop acts as a show/hide toggle.
            openWindow();
        }
    }

    /**
     * Holds the activity window attributes last read by the show or dismiss path, which both edit
     * alpha through it.
     */
    WindowManager.LayoutParams lp;

    /**
     * 打开或关闭popWindow
     * 弹窗显示时将界面变暗，弹窗关闭时恢复
     */
    public void openWindow() {
        // Needs pop to exist, so it must not run after ondestory, because pop is used here without
        // a null check.
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            pop.setFocusable(false);
            pop.setOutsideTouchable(false);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.showAtLocation(PartenView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (activity != null) {
                lp = activity.getWindow().getAttributes();
                // An alpha of 0.7 dims the activity behind the popup until it is dismissed.
                lp.alpha = 0.7f;
                activity.getWindow().setAttributes(lp);
            }

        }
        // Replaces the dismiss listener on every call; whatever closes the popup (toggle,
        // dimissPop, click or ondestory) brings the window back to alpha 1.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                }
            }
        });
    }

    /**
     * 关闭pop
     */
    public void dimissPop() {
        // Does nothing when the popup is already hidden or has been released by ondestory.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    public void ondestory() {
        if (pop != null) {
            if (pop.isShowing()) pop.dismiss();
            // Once pop is null, later dimissPop and ondestory calls do nothing.
            pop = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The delete request goes to the activity first; dismissing afterwards also fires the
        // listener that restores window alpha.
        if (id == R.id.dynamic_detail_oprate_shanchu) {//删除
            activity.deleteLive();
            dimissPop();
        } else if (id == R.id.dynamic_detail_oprate_quxiao) {// 取消
            dimissPop();
        }
    }
}
