/*
 * Shows a half-screen dialog, anchored right and bottom, in which the host browses a live room's
 * audience, searches it, mutes or blocks single members, and switches a room-wide mute.
 * newInstance passes the room and live ids as arguments, and onCreate reads them back.
 * onCreateView finds the views, and initView then wires the presenter, the adapter and the
 * listeners and fires the first loads. Requests go to MemberListPresenter, and the results come
 * back through this class's view callbacks, which replace or patch the adapter's rows. Each full
 * list load also fetches the live detail again, so the room-wide mute flag is applied to the new
 * rows.
 */
package com.tencent.liteav.liveroom.ui.anchor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.veltatra.commonlib.Logger;
import com.veltatra.mvpframe.mvp.Presenter;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.MemberListBean;
import com.veltatra.uiframe.ToggleButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.ui.adapter.AllMemberAdapter;
import com.tencent.liteav.liveroom.ui.audience.MemberListPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 观众列表
 */
public class AllMemberListFragment extends DialogFragment implements MemberListPresenter
        .GiftListView, BaseQuickAdapter.OnItemChildClickListener {


    private Activity mActivity;
    /**
     * Argument keys under which newInstance stores the room id and live id.
     */
    private static final String TAG_ROOM_ID = "GiftListFragment.Room_id";
    private static final String TAG_LIVE_ID = "GiftListFragment.Live_id";
    private MemberListPresenter mPresenter;

    private RecyclerView recylerview;
    private AllMemberAdapter allMemberAdapter;
    private String roomId;
    private ToggleButton btnLocationNotice;
    private ImageView iv_clear;
    private EditText et_search_user;

    private String liveId;

    /**
     * Passing the ids as fragment arguments, rather than fields, keeps them across fragment
     * recreation; onCreate reads them back.
     */
    public static AllMemberListFragment newInstance(String roomId,
                                                    String liveId) {
        AllMemberListFragment fragment = new AllMemberListFragment();
        Bundle args = new Bundle();
        args.putString(TAG_ROOM_ID, roomId);
        args.putString(TAG_LIVE_ID, liveId);
        fragment.setArguments(args);
        return fragment;
    }

    public AllMemberListFragment() {

    }

    @Override
    public void liveDetail(DynamicDetailBean bean) {
        if (bean != null && bean.getData() != null) {
            // An isOpenMsg of 2 means room-wide mute is on: the toggle is set on and every row is
            // drawn muted. Any other value turns both off.
            if (bean.getData().getIsOpenMsg() == 2) {
                btnLocationNotice.setToggleOn();
                allMemberAdapter.setOpenAllMsg(true);
            } else {
                btnLocationNotice.setToggleOff();
                allMemberAdapter.setOpenAllMsg(false);
            }

            // A full refresh is needed because the room-wide flag changes every row, not one.
            allMemberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen theme without a title bar; the window is then resized in
        // onActivityCreated.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (getArguments() != null) {
            roomId = getArguments().getString(TAG_ROOM_ID);
            liveId = getArguments().getString(TAG_LIVE_ID);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for getScreenWidth, which runs later in onActivityCreated and needs the window
        // service.
        mActivity = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window settings are applied here because the dialog exists by this point. The width is
        // half the screen, for example 540px on a 1080px-wide display, at full height, anchored
        // right and bottom.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.FragmentDialogAnimation;
        getDialog().getWindow().setLayout(getScreenWidth() / 2, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().getAttributes().gravity = Gravity.RIGHT | Gravity.BOTTOM;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_member, container, false);
        recylerview = rootView.findViewById(R.id.recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recylerview.setLayoutManager(linearLayoutManager);
        btnLocationNotice = rootView.findViewById(R.id.btn_all_no_speak);

        iv_clear = rootView.findViewById(R.id.iv_clear);
        et_search_user = rootView.findViewById(R.id.et_search_user);
        et_search_user.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to its full-screen text editor,
        // so the list stays visible while typing.
        et_search_user.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // initView attaches listeners to the views found above, so it must run after they are
        // looked up.
        initView();
        return rootView;
    }


    private void initView() {
        // The presenter reports back through this fragment's view callbacks.
        mPresenter = new MemberListPresenter(this);
        allMemberAdapter = new AllMemberAdapter(getActivity());
        recylerview.setAdapter(allMemberAdapter);

        // Receives the mute and block button taps that AllMemberAdapter registers.
        allMemberAdapter.setOnItemChildClickListener(this);

        //获取列表数据
        mPresenter.getAudienceList(roomId, 1);

        //判断是否全体禁言
        mPresenter.getLiveDetail(liveId);

        // On sends "2" and off sends "1", which matches liveDetail treating isOpenMsg 2 as on.
        btnLocationNotice.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    mPresenter.setAllMemberSpeak(roomId, "2");

                } else {
                    mPresenter.setAllMemberSpeak(roomId, "1");
                }
            }
        });

        // Clearing the text also fires afterTextChanged, which searches with an empty string. So a
        // clear sends both a search and a full reload, and whichever result arrives last fills the
        // rows.
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search_user.setText("");
                iv_clear.setVisibility(View.GONE);
                mPresenter.getAudienceList(roomId, 1);
            }
        });

        et_search_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke sends a search, including one with empty text after the last
                // character is deleted.
                String u = et_search_user.getText().toString();
                if (TextUtils.isEmpty(u)) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
                mPresenter.searchAudience(roomId, u);
            }
        });


    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        // Without a WindowManager, the width falls back to the resources' display metrics.
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return mActivity.getResources().getDisplayMetrics().widthPixels;
        }

        Point size = new Point();
        // From API 17 getRealSize counts the full display including system bars; older devices use
        // getSize, which can be smaller.
        if (android.os.Build.VERSION.SDK_INT >= android.os
                .Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            wm.getDefaultDisplay().getSize(size);
        }

        return size.x;
    }


    @Override
    public void setPresenter(Presenter presenter) {

    }

    @Override
    public void showLoading(boolean active) {

    }

    @Override
    public void closeLoading() {
    }

    @Override
    public boolean isCancel() {


        // Always reports not cancelled.
        return false;
    }

    @Override
    public void showMemberList(MemberListBean bean) {

        // A missing bean, data or list clears the rows instead of keeping the old ones.
        if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
            allMemberAdapter.setNewData(bean.getData().getList());
        } else {
            allMemberAdapter.setNewData(null);
        }

        // The room-wide mute state is fetched again so liveDetail can reapply the adapter flag and
        // toggle to the new rows.
        mPresenter.getLiveDetail(liveId);

        if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
            Logger.log("房间观众数量:" + bean.getData().getList().size());
        }

    }

    @Override
    public void showSearchList(MemberListBean bean) {
        // Search results replace the rows without fetching the live detail again, so the adapter
        // keeps its current room-wide flag.
        if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
            allMemberAdapter.setNewData(bean.getData().getList());
        } else {
            allMemberAdapter.setNewData(null);
        }
    }

    @Override
    public void setSpeakStatus(String isSpeak, int pos) {
        // pos is the position captured at tap time and must still point at the same member.
        // isSpeak must be numeric, because Integer.valueOf throws on anything else.
        allMemberAdapter.getData().get(pos).isJinyan = Integer.valueOf(isSpeak);
        allMemberAdapter.notifyItemChanged(pos);
    }

    @Override
    public void setBlackStatus(String isBlack, int pos) {

        if (allMemberAdapter.getData().get(pos).merId != null) {
            // Posts the member's merId when present and falls back to account otherwise, so
            // subscribers get an id for the blocked user.
            EventBus.getDefault().post(new CustomBackMsgEvent(allMemberAdapter.getData().get(pos).merId));
        } else {
            EventBus.getDefault().post(new CustomBackMsgEvent(allMemberAdapter.getData().get(pos).account));
        }

        // The row is redrawn with the new block status after the event is posted.
        allMemberAdapter.getData().get(pos).isBlack = Integer.valueOf(isBlack);
        allMemberAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId() == R.id.tv_speak) {
            // isJinyan 2 (can speak) sends "1" to mute, and any other value sends "2" to unmute.
            // The position is passed so setSpeakStatus can patch that row.
            if (allMemberAdapter.getData().get(position).isJinyan == 2) {
                //禁言
                mPresenter.setMemberSpeak(roomId, allMemberAdapter.getData().get(position).account, "1",
                        position);
            } else {
                //解除禁言
                mPresenter.setMemberSpeak(roomId, allMemberAdapter.getData().get(position).account, "2",
                        position);
            }
        }

        if (view.getId() == R.id.tv_black) {

            // Uses the same mapping for blocking: isBlack 2 sends "1" to block and any other value
            // sends "2". The reply arrives in setBlackStatus.
            if (allMemberAdapter.getData().get(position).isBlack == 2) {
                //拉黑
                mPresenter.setMemberBlack(roomId, allMemberAdapter.getData().get(position).account, "1",
                        position);
            } else {
                //取消拉黑
                mPresenter.setMemberBlack(roomId, allMemberAdapter.getData().get(position).account, "2",
                        position);
            }
        }

    }
}
