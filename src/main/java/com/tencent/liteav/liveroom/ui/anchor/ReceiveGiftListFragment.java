/*
 * Shows the gifts received in a live room as a dialog that is half the screen width and placed
 * toward the bottom right. newInstance puts the room id into the arguments, and onCreate reads it
 * back. onCreateView inflates the layout and calls initView, which creates a GiftListPresenter and
 * requests the received gift list for that room. showGiftList adds up the gift counts for the
 * header and binds the list to the grid through ReceiveGiftGridViewAdapter. Apart from isCancel,
 * every other view callback is empty.
 */
package com.tencent.liteav.liveroom.ui.anchor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.veltatra.mvpframe.mvp.Presenter;
import com.veltatra.networkframe.base.AfkDataException;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.bean.AccountBalanceBean;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.GiftListBean;
import com.veltatra.networkframe.bean.GiftModel;
import com.veltatra.networkframe.bean.MemberListBean;
import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.ui.audience.GiftListPresenter;

import java.util.List;

public class ReceiveGiftListFragment extends DialogFragment implements GiftListPresenter.GiftListView {
    private Activity mActivity;
    private TextView tvReceiveGift;
    private GridView gridView;
    /**
     * The key is private, so newInstance is the only way shown to pass the room id in.
     */
    private static final String TAG_ROOM_ID = "GiftListFragment.Room_id";
    /**
     * Replaced by the response list on each successful showGiftList, and the adapter gets this
     * same reference.
     */
    private List<GiftModel> mDatas;
    private String roomId;


    private GiftListPresenter mPresenter;


    public static ReceiveGiftListFragment newInstance(String liveId) {
        ReceiveGiftListFragment fragment = new ReceiveGiftListFragment();
        Bundle args = new Bundle();
        args.putString(TAG_ROOM_ID, liveId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            roomId = getArguments().getString(TAG_ROOM_ID);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.FragmentDialogAnimation;
        // The width is half the screen width from getScreenWidth, and the height stays at the
        // current layout height.
        getDialog().getWindow().setLayout(getScreenWidth() / 2, getDialog().getWindow().getAttributes().height);
        // Sets the gravity on the window attributes so the dialog sits at the right and bottom
        // edges.
        getDialog().getWindow().getAttributes().gravity = Gravity.RIGHT | Gravity.BOTTOM;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_gift, container, false);
        tvReceiveGift = view.findViewById(R.id.tv_receive_gift);
        gridView = view.findViewById(R.id.gridView);
        // initView runs after both views are found, because showGiftList writes into tvReceiveGift
        // and gridView.
        initView();
        return view;
    }

    private void initView() {
        mPresenter = new GiftListPresenter(this);
        // roomId is null if the fragment was created without arguments, and it is still passed on
        // as it is.
        mPresenter.getReceiverGiftList(roomId);
    }

    @Override
    public void setPresenter(Presenter presenter) {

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
    public void showSelfCoin(AccountBalanceBean data) {

    }

    @Override
    public void SendGiftSuccess(GiftModel giftData, AfkResponse afkResponse) {

    }

    @Override
    public void showMemberList(MemberListBean memberListBean) {

    }

    @Override
    public void buyGiftFailure(AfkDataException e) {

    }

    @Override
    public void liveDetail(DynamicDetailBean dynamicDetailBean) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Returns the display width in pixels. From API 17 it uses the real size, otherwise the usable
     * size, and with no WindowManager it uses the display metrics. It needs mActivity from
     * onAttach.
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

    private void initGiftDatas() {
        // Each call builds a new adapter over mDatas and replaces the one the grid had before.
        ReceiveGiftGridViewAdapter mAdapter = new ReceiveGiftGridViewAdapter(mActivity, mDatas);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // A transparent selector removes the pressed highlight, and the click listener above does
        // nothing.
        gridView.setSelector(new ColorDrawable(0));
    }

    @Override
    public void showGiftList(GiftListBean giftListBean) {
        // For example, items with counts 2 and 3 give "收到的礼物5件". A null response, data or list
        // leaves the sum at 0.
        int sum = 0;
        if (giftListBean != null && giftListBean.getData() != null && giftListBean.getData().getList() != null) {
            for (GiftModel item : giftListBean.getData().getList()) {
                sum += item.getGiftCount();
            }
        }
        tvReceiveGift.setText("收到的礼物" + sum + "件");
        // The grid is rebuilt only when a list is present, so with no list it keeps whatever it
        // showed before.
        if (giftListBean != null && giftListBean.getData() != null && giftListBean.getData().getList() != null) {
            mDatas = giftListBean.getData().getList();
            initGiftDatas();
        }
    }
}
