/*
 * Shows a live room's chat stream by appending chat messages and gift notices from the default
 * EventBus to one list that backs TCChatMsgListAdapter. GiftListPresenter loads the gift catalog
 * into mDatas. The catalog lets a received gift's id be turned into its name and URL, and lets a
 * ReceiveGiftAnimEvent be posted. All three handlers first trim the list so it stays near 1000
 * entries. Of the GiftListView callbacks, only showGiftList does any work here.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.mvpframe.mvp.Presenter;
import com.veltatra.networkframe.base.AfkDataException;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.bean.AccountBalanceBean;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.GiftListBean;
import com.veltatra.networkframe.bean.GiftModel;
import com.veltatra.networkframe.bean.MemberListBean;
import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.ui.common.msg.TCChatEntity;
import com.tencent.liteav.liveroom.ui.common.msg.TCChatMsgListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间消息列表
 */
public class LiveMessageListFragment extends Fragment implements GiftListPresenter.GiftListView {

    private static final String TAG_ANCHOR_ID = "LiveMessageListFragment.tag_anchor_id";
    private String mAnchorId;
    private ListView mListView;
    /**
     * Backing list shared with the adapter; the handlers change it and then call
     * notifyDataSetChanged.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    private TCChatMsgListAdapter mChatMsgListAdapter;
    private GiftListPresenter mPresenter;
    /**
     * Gift catalog from the last showGiftList call that carried a list; it stays empty until the
     * request returns.
     */
    private List<GiftModel> mDatas = new ArrayList<>();
    private GiftModel giftData;

    public LiveMessageListFragment() {
        // Required empty public constructor
    }

    public static LiveMessageListFragment newInstance(String anchorId) {
        LiveMessageListFragment fragment = new LiveMessageListFragment();
        Bundle args = new Bundle();
        args.putString(TAG_ANCHOR_ID, anchorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAnchorId = getArguments().getString(TAG_ANCHOR_ID);
        }
        // Registered here and again in onCreateView, each time guarded by isRegistered, because
        // onDestroyView unregisters and the view can be rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_message_list, container, false);
        mListView = view.findViewById(R.id.lv_im_msg);
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initData() {
        // The adapter gets the same list the event handlers append to, so notifying it is enough
        // to show new entries. A new presenter and a new gift list request are created each time
        // the view is created.
        mChatMsgListAdapter = new TCChatMsgListAdapter(getContext(), mListView, mArrayListChatEntity, false);
        mListView.setAdapter(mChatMsgListAdapter);
        mChatMsgListAdapter.setAnchorId(mAnchorId);
        mPresenter = new GiftListPresenter(this);
        mPresenter.getGiftList();
    }

    /**
     * 显示IM消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowMessage(MessageInfoEvent event) {
        if (event == null) return;
        // Trimming happens before the add. At 1001 entries the 101 oldest are removed, leaving
        // 900, and the new entry makes 901. At exactly 1000 entries no trim runs, so the list can
        // reach 1001.
        if (mArrayListChatEntity.size() > 1000) { //超过1000条时裁剪到900条
            while (mArrayListChatEntity.size() > 900) {
                mArrayListChatEntity.remove(0);
            }
        }
        mArrayListChatEntity.add(event.data);
        mChatMsgListAdapter.notifyDataSetChanged();
    }

    /**
     * 显示发送礼物消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSendGift(SendGiftEvent event) {
        if (event == null || event.data == null) return;
        if (mArrayListChatEntity.size() > 1000) { //超过1000条时裁剪到900条
            while (mArrayListChatEntity.size() > 900) {
                mArrayListChatEntity.remove(0);
            }
        }
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(AfkConfig.getUserName());
        // The gift name and URL are joined with a comma to form the content. The sender is the
        // current user's name from AfkConfig, not a value from the event.
        entity.setContent(event.data.getGiftName() + "," + event.data.getGiftUrl());
        // Type 6 is the same value given to received-gift entries below.
        entity.setType(6);
        mArrayListChatEntity.add(entity);
        mChatMsgListAdapter.notifyDataSetChanged();
    }

    /**
     * 显示收到礼物消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceiveGift(ReceiveGiftEvent event) {
        if (event == null) return;
        if (mArrayListChatEntity.size() > 1000) { //超过1000条时裁剪到900条
            while (mArrayListChatEntity.size() > 900) {
                mArrayListChatEntity.remove(0);
            }
        }
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(event.userName);
        // Every catalog entry whose id matches is processed. With no match, such as before the
        // catalog has loaded, the entry is still added with a sender but no content, and no
        // animation event is posted.
        for (int i = 0; i < mDatas.size(); i++) {
            if (event.giftId == mDatas.get(i).getGiftId()) {
                entity.setContent(mDatas.get(i).getGiftName() + "," + mDatas.get(i).getGiftUrl());
                // The catalog object itself is stored and given the sender's name, so it carries
                // the latest sender until the next match overwrites it.
                giftData = mDatas.get(i);
                giftData.setUserName(event.userName);
                EventBus.getDefault().post(new ReceiveGiftAnimEvent(giftData));
            }
        }
        entity.setType(6);
        mArrayListChatEntity.add(entity);
        mChatMsgListAdapter.notifyDataSetChanged();
    }

    /**
     * 获取礼物信息
     *
     * @param give
     */
    @Override
    public void showGiftList(GiftListBean give) {
        // A null body or missing data keeps the previous catalog; a present list replaces it.
        if (give != null && give.getData() != null && give.getData().getList() != null) {
            mDatas = give.getData().getList();
        }
    }

    @Override
    public void showSelfCoin(AccountBalanceBean accountBalanceBean) {

    }

    @Override
    public void buyGiftFailure(AfkDataException e) {

    }

    @Override
    public void SendGiftSuccess(GiftModel gData, AfkResponse afkResponse) {

    }

    @Override
    public void setPresenter(Presenter presenter) {

    }

    @Override
    public void showLoading(boolean isReload) {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public boolean isCancel() {
        return false;
    }

    @Override
    public void liveDetail(DynamicDetailBean bean) {

    }

    @Override
    public void showMemberList(MemberListBean bean) {

    }
}
