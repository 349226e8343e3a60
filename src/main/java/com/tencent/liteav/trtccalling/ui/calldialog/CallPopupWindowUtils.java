/*
 * Shows full-screen PopupWindows for the co-hosting flow: timed notices, the current co-host's
 * card and the host's list of audience requests. mPopupWindow is replaced by
 * initCallSuccessPopupWindow, startCallSuccess and initCallListPopupWindow. The co-host card keeps
 * its own field, mCallingPopupWindow, so it survives those replacements. The list popup shares the
 * adapter and the picked user (model) through fields. The cancel button and getAdapter rely on
 * these fields, so their values depend on the latest list and pick.
 */
package com.tencent.liteav.trtccalling.ui.calldialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltatra.networkframe.bean.CallListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.liteav.login.model.UserModel;
import com.tencent.liteav.trtccalling.R;
import com.tencent.liteav.trtccalling.ui.adapter.CallListPopupWindowAdapter;
import com.tencent.liteav.trtccalling.ui.calldialog.interfaces.OnBtnClickListener;

/**
 * 功能描述：连麦主播PopupWindow管理类
 */
public class CallPopupWindowUtils {
    private Context mContext;
    /**
     * The adapter is created anew by each initCallListPopupWindow call, so getAdapter returns null
     * until that method has run.
     */
    CallListPopupWindowAdapter adapter;
    public CallPopupWindowUtils(Context context){
        this.mContext = context;
    }

    public static CallPopupWindowUtils newInstance(Context context){
        return new CallPopupWindowUtils(context);
    }
    /**
     * 连麦请求发送成功提示
     */
    public PopupWindow mPopupWindow;
    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the main thread.
     */
    public void initCallSuccessPopupWindow(OnBtnClickListener.ToCallSuccessDismiss callSuccessDismiss){
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.call_success_popupwindow_layout, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY,0, 0);
        // After 1000 ms the Runnable dismisses the popup and then notifies the listener. It reads
        // mPopupWindow when it fires, so if another method has replaced the field in the meantime,
        // the newer popup is the one dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.dismiss();
                callSuccessDismiss.callSuccessDismiss();
            }
        },1000);
    }

    /**
     * 开始连麦提示
     */
    public void startCallSuccess(String text){
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.call_start_success_popupwindow_layout, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setOutsideTouchable(true);
        TextView startCallTextView = contentView.findViewById(R.id.startCallTv);
        // The caller's text is shown as is on the start notice.
        startCallTextView.setText(text);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY,0, 0);

        // The notice closes after 3*1000 = 3000 ms, and no callback is made.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopupWindow.dismiss();

            }
        },3*1000);
    }

    /**
     * 连麦主播人员信息显示
     */
    public PopupWindow mCallingPopupWindow;
    /**
     * The card stays open until cancelCallingPopupWindow. Its close icon only calls confirmHangup
     * and does not dismiss the card itself.
     */
    public void showCallingAnchorPopupWindow(String headerImgUrl, String anchorName, OnBtnClickListener.ToConfirmHangup toConfirmHangup){

        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.calling_popupwindow_layout, null);
        mCallingPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView headerImageView = contentView.findViewById(R.id.callingAnchorHeaderImageView);
        Glide.with(mContext).load(headerImgUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerImageView);

       TextView nameTv = contentView.findViewById(R.id.callingAnchorNameTv);
       nameTv.setText(anchorName);

       View closeImageView = contentView.findViewById(R.id.callingAnchorCloseImageView);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toConfirmHangup.confirmHangup();
            }
        });
        mCallingPopupWindow.setOutsideTouchable(true);
        mCallingPopupWindow.setFocusable(true);
        mCallingPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mCallingPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mCallingPopupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY,0, 0);
    }

    /**
     * Does nothing if the co-host card has never been shown on this instance.
     */
    public void cancelCallingPopupWindow(){
        if(mCallingPopupWindow != null){
            mCallingPopupWindow.dismiss();
        }
    }

    /**
     * 主播连麦列表
     */
    public void initCallListPopupWindow(String text, boolean isShow, CallListBean bean, OnBtnClickListener.ToCallListAccept toCallListAccept){
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.call_list_popupwindow_layout, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sets an empty BitmapDrawable as the background alongside the outside-touch and focus
        // settings.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        adapter = new CallListPopupWindowAdapter(mContext);
        RecyclerView recyclerView = contentView.findViewById(R.id.callListPopupWindowRecyclerView);
        // A null bean, data or list, or an empty list, hides the RecyclerView and shows the
        // no-audience text. INVISIBLE keeps the view's space in the layout.
        if(bean == null || bean.getData() == null ||bean.getData().getList() == null || bean.getData().getList().size() <= 0 ){
            recyclerView.setVisibility(View.INVISIBLE);
           contentView.findViewById(R.id.callListPopupWindowNoAudienceTv).setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.callListPopupWindowNoAudienceTv).setVisibility(View.INVISIBLE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The list is handed to the adapter only when it is non-null; otherwise the new adapter
        // keeps its initial state.
        if(bean != null && bean.getData() != null && bean.getData().getList() != null ){
            adapter.setList(bean.getData().getList());
        }
        TextView btnTv = contentView.findViewById(R.id.callListPopupWindowCancelTv);
        btnTv.setText(text);
        btnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the button, the popup, the last picked user and the list size, or 0 when
                // the list is null. model is null if nothing has been picked on this instance yet.
                if(bean != null && bean.getData() !=null &&bean.getData().getList() != null){
                    toCallListAccept.cancelCallListPopupWindow(btnTv,mPopupWindow,model,bean.getData().getList().size());
                }else{
                    toCallListAccept.cancelCallListPopupWindow(btnTv,mPopupWindow,model,0);
                }

            }
        });

        adapter.setOnclickListener(new CallListPopupWindowAdapter.OnclickListener() {
            @Override
            public void OnclickListener(int position) {
                if(bean != null && bean.getData() != null && bean.getData().getList() != null){
                    // Builds a new UserModel from the entry at the tapped position and stores it
                    // in the field, so a later cancel-button click passes this user. The popup is
                    // dismissed after the listener has run.
                    model = new UserModel();
                    model.userId = bean.getData().getList().get(position).getAccount();
                    model.userAvatar = bean.getData().getList().get(position).getHeadimgurl();
                    model.userName = bean.getData().getList().get(position).getUserNickname();
                    toCallListAccept.callListAccept(model,position,bean.getData().getList().size());
                    mPopupWindow.dismiss();
                }

            }
        });
        // With isShow false the popup is built and wired but not displayed. Its adapter is still
        // reachable through getAdapter.
        if(isShow){
            mPopupWindow.showAtLocation(contentView, Gravity.RIGHT, 0, 0);
        }
    }
    public CallListPopupWindowAdapter getAdapter(){
        return adapter;
    }
    /**
     * Holds the last user picked from any list popup on this instance, and is kept across calls to
     * initCallListPopupWindow.
     */
    UserModel model;
}
