/*
 * Shows the end-of-broadcast summary for an anchor in a dialog that spans the screen width and
 * that the user cannot cancel. onAttach keeps the host activity. onCreate reads the live id and
 * asks PrimsePresenter for the live detail. onCreateDialog inflates the layout and caches its
 * views, and onActivityCreated sizes the window. liveDetail writes the returned figures into those
 * views. The close button dismisses the dialog and finishes the host activity, and apart from
 * isCancel every other view callback is empty.
 */
package com.tencent.liteav.liveroom.ui.anchor;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatra.commonlib.StringUtils;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.veltatra.networkframe.bean.UserDetailIsGuanZhuBean;
import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.ui.audience.PrimsePresenter;

import java.text.SimpleDateFormat;

public class FinishDetailDialogFragment extends DialogFragment implements PrimsePresenter.PrimseView {

    private Activity mActivity;
    /**
     * Argument key that onCreate reads to get the live id that is sent to the presenter.
     */
    public static final String LIVE_ID = "live_id";
    public static final String LIVE_TOTAL_TIME = "live_total_time";

    private TextView tvOrderCount;
    private TextView tvMoneyCount;
    private TextView tvGiftCount;
    private TextView tvAudienceCount;
    private TextView tvZanCount;
    private TextView tvCommentCount;
    private TextView tvSendCount;
    private TextView tvTime;
    private TextView tvOrdercCuntSum;
    private LinearLayout llOrder;
    private LinearLayout llOrderSum;

    private String mLiveId;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog mDetailDialog = new Dialog(getActivity(), R.style.FragmentDialogAnimation);
        mDetailDialog.setContentView(R.layout.trtcliveroom_dialog_publish_detail);
        // With cancel turned off, back presses and outside touches do not close the dialog, so the
        // close button is the only way out.
        setCancelable(false);
        TextView mCancelBtn = mDetailDialog.findViewById(R.id.btn_anchor_cancel);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDetailDialog.dismiss();
                // Finishing the host activity means closing the summary also leaves the screen
                // behind it.
                getActivity().finish();
            }
        });
        // liveDetail writes into these cached views, so it only works once this method has run.
        tvOrderCount = mDetailDialog.findViewById(R.id.tv_order_count);
        tvMoneyCount = mDetailDialog.findViewById(R.id.tv_money_count);
        tvGiftCount = mDetailDialog.findViewById(R.id.tv_gift_count);
        tvAudienceCount = mDetailDialog.findViewById(R.id.tv_audience_count);
        tvZanCount = mDetailDialog.findViewById(R.id.tv_zans_counts);
        tvCommentCount = mDetailDialog.findViewById(R.id.tv_comment_count);
        tvSendCount = mDetailDialog.findViewById(R.id.tv_send_count);
        tvTime = mDetailDialog.findViewById(R.id.tv_time);
        tvOrdercCuntSum = mDetailDialog.findViewById(R.id.tv_order_count_sum);
        llOrder = mDetailDialog.findViewById(R.id.ll_order);
        llOrderSum = mDetailDialog.findViewById(R.id.ll_order_sum);
        return mDetailDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the same animation style that the dialog was built with, this time on the window
        // attributes.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.FragmentDialogAnimation;
        // The width becomes the full screen width from getScreenWidth, while the height stays at
        // the window's current layout height.
        getDialog().getWindow().setLayout(getScreenWidth(), getDialog().getWindow().getAttributes().height);
        // ColorDrawable(0) is a fully transparent color, so only the layout's own background is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the context is not an Activity, and getScreenWidth relies on
        // mActivity being set here.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments no request is made, and the views keep the values from the layout.
        if (getArguments() != null) {
            mLiveId = getArguments().getString(LIVE_ID);
            new PrimsePresenter(this).getLiveDetail(mLiveId);
        }
    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void userGuanzhu(UserDetailIsGuanZhuBean userDetailIsGuanZhuBean) {

    }

    @Override
    public void addUserGuanzhu(ReleaseNewsBean releaseNewsBean) {

    }

    @Override
    public void cancleGuanzhu(ReleaseNewsBean releaseNewsBean) {

    }

    @Override
    public void praiseDynamic(ReleaseNewsBean releaseNewsBean) {

    }

    @Override
    public void praiseDynamicCancle(ReleaseNewsBean releaseNewsBean) {

    }

    @Override
    public void liveDetail(DynamicDetailBean detailBean) {
        if (detailBean != null && detailBean.getData() != null) {
            // Only live type "3" shows the two order rows, and for any other type they keep the
            // visibility set in the layout.
            if ("3".equals(detailBean.getData().getLiveType())) {
                llOrder.setVisibility(View.VISIBLE);
                llOrderSum.setVisibility(View.VISIBLE);
            }
            tvOrderCount.setText(detailBean.getData().getOrderCount());
            tvOrdercCuntSum.setText(StringUtils.SubZeroAndDot(detailBean.getData().getOrderSumMoney()));
            tvGiftCount.setText(detailBean.getData().getGiftCount());
            tvMoneyCount.setText("" + detailBean.getData().getGiftSumMoney());
            tvAudienceCount.setText("" + detailBean.getData().getShowUserCount());
            tvZanCount.setText(String.valueOf(detailBean.getData().getCountLike()));
            tvCommentCount.setText(String.valueOf(detailBean.getData().getCountComment()));
            tvSendCount.setText("" + detailBean.getData().getCountShare());
            // Keeps the month to the minute (index 5 to 15). Any '-' in them becomes 月 and any space becomes 日.
            // A null value, or one shorter than 16 characters, throws here.
            String time = detailBean.getData().getLiveTime().substring(5, 16);
            time = time.replace("-", "月");
            time = time.replace(" ", "日");
            new SimpleDateFormat("mm:ss");
            // Characters 11 to 15 are kept, which is the HH:mm part of a value shaped like
            // yyyy-MM-dd HH:mm:ss. A null value, or one shorter than 16 characters, throws.
            String endTime = detailBean.getData().getLiveEndTime().substring(11, 16);
            // The leave duration is appended only when its formatted text is neither empty nor
            // "0分钟". Otherwise the line ends with the live duration.
            if (!"0分钟".equals(detailBean.getData().getFormatParseLiveSeconds()) && !TextUtils.isEmpty(detailBean.getData().getFormatParseLiveSeconds())) {
                tvTime.setText(time + "-" + endTime + "直播" + detailBean.getData().getFormatLiveSeconds() + ",离开" + detailBean.getData().getFormatParseLiveSeconds());
            } else {
                tvTime.setText(time + "-" + endTime + "直播" + detailBean.getData().getFormatLiveSeconds());
            }
        }
    }

    @Override
    public void liveMesageDetail(DynamicDetailBean dynamicDetailBean, String liveId) {

    }

    @Override
    public void canLive() {

    }

    @Override
    public void canNotLive() {

    }

    @Override
    public void setPresenter(PrimsePresenter presenter) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showLoading(String string, boolean isError) {

    }

    @Override
    public void showLoading(int idRes) {

    }

    @Override
    public void showLoading(boolean showCancle) {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public boolean isCancel() {
        return false;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showToast(int idRes) {

    }


    /**
     * Returns the display width in pixels. From API 17 it uses the real size, which includes
     * system decoration areas. If there is no WindowManager it falls back to the resource display
     * metrics. It needs mActivity, so it only works after onAttach.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            return dm.widthPixels;
        }

        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }

        return point.x;
    }

}
