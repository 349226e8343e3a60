/*
 * Builds the tab strip and pager shown beneath the audience's live view, choosing pages by live
 * type: chat plus description, description plus goods, or all three. newInstance packs the five
 * inputs into the arguments. onCreate unpacks them and registers on the default EventBus.
 * onCreateView inflates the layout and calls initView, which wires SlidingTabLayout to the pages,
 * with the goods page loaded by reflection. While the fragment is registered, each
 * LiveUserCountEvent rewrites the chat tab title with the audience count.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.liteav.liveroom.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 观看端直播间下方TAB
 */
public class LiveInfoFragment extends Fragment {
    /**
     * Argument keys; onCreate reads each value back under the same key.
     */
    private static final String TAG_LIVE_TYPE = "LiveInfoFragment.tag_live_type";
    private static final String ARG_ANCHOR_ID = "param2";
    private static final String ARG_DESCRIPTION = "des";
    private static final String ARG_ROOM_ID = "roomId";
    private static final String ARG_BIND_ID = "bindId";
    /**
     * These are passed by newInstance in the arguments and restored from them in onCreate.
     */
    private String roomId;
    private String bindId;
    /**
     * Tab titles filled by initView and matched by index to its page list. The field is null until
     * initView runs, which onEventSendGift checks.
     */
    private String[] titlesArrays = null;
    private String mLiveType;
    private String mAnchorId;
    private String des;
    private ViewPager mViewPg;
    private SlidingTabLayout mTabLayout;

    public LiveInfoFragment() {
        // Required empty public constructor
    }

    /**
     * All five values are stored in the arguments. liveType picks the tab set in initView.
     */
    public static LiveInfoFragment newInstance(String liveType, String anchorId, String roomId, String bindId, String description) {
        LiveInfoFragment fragment = new LiveInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ROOM_ID, roomId);
        args.putString(ARG_BIND_ID, bindId);
        args.putString(TAG_LIVE_TYPE, liveType);
        args.putString(ARG_ANCHOR_ID, anchorId);
        args.putString(ARG_DESCRIPTION, description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLiveType = getArguments().getString(TAG_LIVE_TYPE);
            mAnchorId = getArguments().getString(ARG_ANCHOR_ID);
            des = getArguments().getString(ARG_DESCRIPTION);
            roomId = getArguments().getString(ARG_ROOM_ID);
            bindId = getArguments().getString(ARG_BIND_ID);
        }
        // Registration happens here and again in onCreateView, each time guarded by isRegistered.
        // The second call covers a view rebuilt after onDestroyView has unregistered this
        // fragment.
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
        View view = inflater.inflate(R.layout.fragment_live_info, container, false);
        mViewPg = view.findViewById(R.id.view_pg);
        mTabLayout = view.findViewById(R.id.tab_layout);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return view;
    }

    private void initView(){
        ArrayList<Fragment> pagerList = new ArrayList<>();
        // mLiveType must not be null, because a switch on a null String throws
        // NullPointerException. Any value other than "1", "2" or "3" leaves titlesArrays null and
        // adds no pages.
        switch (mLiveType){
            case "1":
                titlesArrays = new String[]{"聊天", "简介"};
                pagerList.add(LiveMessageListFragment.newInstance(mAnchorId));
                pagerList.add(LiveDescribeFragment.newInstance(des));
                break;
            case "2":
                titlesArrays = new String[]{"简介", "商品"};
                pagerList.add(LiveDescribeFragment.newInstance(des));
                try {
                    // The goods list fragment is looked up by name and called with the arguments
                    // (bindId, roomId). Any failure is printed, and the goods page and title are left out.
                    Fragment fragment = (Fragment) Class.forName("com.veltatra.aviplatform.good.LiveGoodsListFragment")
                            .getDeclaredMethod("newInstance", String.class, String.class)
                            .invoke(null, bindId, roomId);
                    pagerList.add(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only the description page was added here, so the two titles shrink to the
                    // first one and stay aligned with pagerList.
                    titlesArrays = Arrays.copyOf(titlesArrays, pagerList.size());
                }

                break;
            case "3":
                titlesArrays = new String[]{"聊天", "简介", "商品"};
                pagerList.add(LiveMessageListFragment.newInstance(mAnchorId));
                pagerList.add(LiveDescribeFragment.newInstance(des));
                // Uses the same reflective lookup as type "2". On failure the three titles are cut
                // to match the two pages already added, chat and description.
                try {
                    Fragment fragment = (Fragment) Class.forName("com.veltatra.aviplatform.good.LiveGoodsListFragment")
                            .getDeclaredMethod("newInstance", String.class, String.class)
                            .invoke(null, bindId, roomId);
                    pagerList.add(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                    titlesArrays = Arrays.copyOf(titlesArrays, pagerList.size());
                }
                break;
        }
        // Titles and pages are paired by index, so both must have the same length when they reach
        // the tab layout.
        mTabLayout.setViewPager(mViewPg, titlesArrays, getActivity(), pagerList);
        mTabLayout.setCurrentTab(0);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSendGift(LiveUserCountEvent event) {
        // Type "2" has no chat tab, so its first title must not be overwritten
        if (event != null && event.userCount > 0 && titlesArrays != null && !"2".equals(mLiveType)) {
            // For example, a userCount of 25 turns the first title into 聊天(25). Each later event
            // overwrites it again, and a count of zero or less leaves the previous title.
            titlesArrays[0] = "聊天(" + event.userCount + ")";
            mTabLayout.notifyDataSetChanged();
        }
    }

}
