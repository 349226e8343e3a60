/*
 * Bottom-anchored gift picker dialog that asks GiftListPresenter for the gift catalogue and the
 * viewer's wallet balance, then shows the gifts as ViewPager pages of eight grid cells with one
 * indicator dot per page. Tapping a cell marks exactly one gift selected across all pages; Send
 * passes that gift and the room identifiers from the arguments back to the presenter, whose
 * callbacks post a SendGiftEvent and close, open recharge, or show an error dialog. The presenter
 * is created in onCreateView and must exist before onStart asks it for the balance. A repeating
 * Timer, cancelled in onDestroyView, expires floating gift banners by timestamps stored as view
 * tags.
 */
package com.tencent.liteav.liveroom.ui.audience;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.mvpframe.mvp.Presenter;
import com.veltatra.networkframe.base.AfkDataException;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.bean.AccountBalanceBean;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.GiftListBean;
import com.veltatra.networkframe.bean.GiftModel;
import com.veltatra.networkframe.bean.MemberListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.liteav.liveroom.R;
import com.tencent.liteav.liveroom.ui.dialog.CommonDialog;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Works as the presenter's view: the presenter calls showGiftList, showSelfCoin, SendGiftSuccess
 * and buyGiftFailure with results of requests started here.
 */
public class GiftListFragment extends DialogFragment implements ViewPager.OnPageChangeListener,GiftListPresenter.GiftListView {

    /**
     * Outer container; a tap on it dismisses the dialog.
     */
    private FrameLayout fl_layout;

    /**
     * Bundle keys for the three arguments written in newInstance and read back in onCreate.
     */
    private static final String TAG_STUDIO_ID = "GiftListFragment.tag_studio_id";
    private static final String TAG_STUDIO_USER_ID = "GiftListFragment.tag_studio_user_id";
     private static final String TAG_STUDIO_NAME = "GiftListFragment.tag_studio_name";
    /**
     * Name of the SharedPreferences file that holds the buy-gift hint flag.
     */
    private static final String TAG_GIFT_HINT_STATUS = "GiftListFragment.tag_gift_hint_status";
    /**
     * Host activity captured in onAttach, used for inflation, resources, display metrics and
     * preferences.
     */
    private Activity mActivity;

    /**id*/
    private String mStudioId;

    /**用户id*/
    private String mStudioUserId;

    private String studioName;

    private int mSelfCoin;

    private TextView tvSend;
    private TextView tvCharge;
    private TextView tvCoinCount;
    private ViewPager viewPager;
    private LinearLayout points;

    private List<GiftGridViewAdapter> mAdapterList = new ArrayList<>();

    private int totalPage;
    /**
     * Gift cells per ViewPager page; both the page count and the tap-to-index mapping depend on
     * it.
     */
    private int mPageSize = 8;
    private List<View> mViewPagerList = new ArrayList<>();
    /**
     * Catalogue from the last showGiftList; the same list is passed to every grid adapter, and its
     * select flags carry the current choice.
     */
    private List<GiftModel> mDatas;

    /**
     * Last tapped gift; stays null until a cell is tapped, so Send does nothing before that.
     */
    private GiftModel mSelectGift;

    private SVGAImageView animationView;
    private LinearLayout ll_gift_group;

    private GiftListPresenter mPresenter;


    /**
     * Arguments go into the fragment bundle rather than fields, so the framework restores them
     * when it recreates the fragment and onCreate reads them again.
     */
    public static GiftListFragment newInstance(String studioId,String studioUserId,String studioName) {
        GiftListFragment fragment = new GiftListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_STUDIO_ID, studioId);
        bundle.putString(TAG_STUDIO_USER_ID, studioUserId);
        bundle.putString(TAG_STUDIO_NAME, studioName);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * setStyle has to run here, before the dialog is built, for the untitled style to take effect.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStudioUserId = getArguments().getString(TAG_STUDIO_USER_ID);
            mStudioId = getArguments().getString(TAG_STUDIO_ID);
            studioName = getArguments().getString(TAG_STUDIO_NAME);
        }

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fragment_dialog);
    }


    /**
     * Casts the context to Activity, so attaching to a context that is not an Activity throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Binds views, then creates the presenter and requests the catalogue, wires the click
     * handlers, starts the banner expiry timer and loads the in/out animations.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_list, container,false);
        tvSend = view.findViewById(R.id.tv_send);
        tvCharge = view.findViewById(R.id.tv_charge);
        tvCoinCount = view.findViewById(R.id.tv_coin_count);
        viewPager = view.findViewById(R.id.viewPager);
        points = view.findViewById(R.id.points);
        animationView = view.findViewById(R.id.animation_view);
        ll_gift_group = view.findViewById(R.id.ll_gift_group);
        fl_layout = view.findViewById(R.id.fl_layout);
        initView();
        initLisenter();
        clearTiming();
        initAnim();

        return view;
    }

    /**
     * Any reflection failure, such as the class or method not being present, is printed and
     * swallowed, so the tap simply does nothing.
     */
    private void gotoWalletActivity() {
        try {
            // 通过反射调用主模块的充值弹窗
            Class.forName("com.veltatra.aviplatform.MyAouter")
                    .getDeclaredMethod("showRechargeDialog", FragmentActivity.class)
                    .invoke(null, getActivity());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    private void initLisenter() {

        tvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWalletActivity();
            }
        });

        // Without a selected gift the click is ignored; otherwise the request map holds room id
        // and name, gift name and id, fixed transaction fields, the current user id and the
        // receiving user id.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSelectGift != null) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("studioId",mStudioId);
                    hashMap.put("studioName",studioName);
                    hashMap.put("giftName",mSelectGift.getGiftName());
                    hashMap.put("giftId",mSelectGift.getGiftId());
                    hashMap.put("transactionType","1");
                    hashMap.put("transactionAmount","0");
                    hashMap.put("sysUserId",AfkConfig.getUserId(BaseApplication.getAppContext()));
                    hashMap.put("receivePaymentUserId",mStudioUserId);
                    mPresenter.insertGiftsConsumerDetails(hashMap,mSelectGift);
                }
            }
        });

        fl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Registers this fragment for page changes so currentPage and the dots follow swipes; the
     * catalogue arrives later through showGiftList.
     */
    private void initView() {
        viewPager.addOnPageChangeListener(this);

        mPresenter = new GiftListPresenter(this);
        mPresenter.getGiftList();


    }

    /**
     * Window attributes are edited in place: enter/exit animation, bottom gravity and full height,
     * then setLayout applies full width with that height. The balance is requested here, so it is
     * refreshed each time the dialog starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().getAttributes().windowAnimations = R.style.FragmentDialogAnimation;
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = getScreenWidth();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getDialog().getWindow().getAttributes().height);

        mPresenter.getSelfCoin();
    }


    /**
     * On API 17 and later getRealSize gives the full display width including system decorations;
     * older versions use getSize. If the window service is unavailable it falls back to display
     * metrics.
     */
    public int getScreenWidth() {
        WindowManager manager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return mActivity.getResources().getDisplayMetrics().widthPixels;
        }

        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            manager.getDefaultDisplay().getRealSize(point);
        } else {
            manager.getDefaultDisplay().getSize(point);
        }

        return point.x;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Keeps currentPage in step with the visible page, which the grid click handler needs to turn
     * a cell position into a catalogue index.
     */
    @Override
    public void onPageSelected(int i) {
        // 设置原点背景
        setImageBackground(i);
        currentPage = i;

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Index of the visible page; starts at 0 before any swipe.
     */
    private int currentPage;


    /**
     * Builds one GridView per page, each adapter showing its slice of mDatas by page index and
     * page size. With 19 gifts, ceil(19 / 8) = 3 pages, the last holding 3 gifts; an empty list
     * gives 0 pages.
     */
    private void initGiftDatas() {

        totalPage = (int) Math.ceil(mDatas.size() * 1.0 / mPageSize);
        // 初始化礼物页面
        for (int i = 0; i < totalPage; i++) {//设置对应个数礼物页面

            GridView gridView = (GridView) LayoutInflater.from(mActivity).inflate(R.layout.adapter_gift_gridview_layout, viewPager, false);

            GiftGridViewAdapter gridViewAdapter = new GiftGridViewAdapter(mActivity, mDatas, i, mPageSize);
            gridView.setAdapter(gridViewAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   // Cell position is relative to the page, so the page offset is added: position
                   // 3 on page 1 gives 3 + 1 * 8 = 11.
                   int pos = position + currentPage *mPageSize;
                    if (mDatas != null && mDatas.size() > pos) {
                        mDatas.get(pos).setSelect(true);
                        mSelectGift = mDatas.get(pos);
                        // Clears every other flag so only one gift stays selected across pages.
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (i != pos && mDatas.get(i).isSelect()) {
                                mDatas.get(i).setSelect(false);
                            }
                        }
                        // Every page's adapter is refreshed, not just the visible one, because the
                        // previously selected gift may sit on another page.
                        for (int i = 0; i < mAdapterList.size(); i++) {
                            mAdapterList.get(i).setIsNotifyData();
                            mAdapterList.get(i).notifyDataSetChanged();
                        }
                    }

                }
            });
            gridView.setSelector(new ColorDrawable(0)); //去掉点击时的背景
            mViewPagerList.add(gridView);
            mAdapterList.add(gridViewAdapter);
        }
        viewPager.setAdapter(new GiftViewPagerAdapter(mViewPagerList));
        // One slot per page; dots are created and added only when there are two or more pages.
        ivPoints = new ImageView[totalPage];

        // 滚动时，底部小点随着移动。
        if (ivPoints.length > 1) {
            for (int i = 0; i < ivPoints.length; i++) {
                ImageView imageView = new ImageView(mActivity);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(dp2px(5), dp2px(5)));
                if (i == 0) {//默认选中第一个
                    imageView.setBackgroundResource(R.drawable.color_ff5933_circle_5dp_shape);
                } else {
                    imageView.setBackgroundResource(R.drawable.color_dedede_circle_5dp_shape);
                }

                ivPoints[i] = imageView;
                // Dot views wrap content with 15 px margins on each side.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
                linearParams.leftMargin = 15;//两个底部小点的距离
                linearParams.rightMargin = 15;
                points.addView(imageView, linearParams);
            }
        }
    }


    /**
     * Indicator dots, indexed by page number.
     */
    private ImageView[] ivPoints;

    /**
     * Highlights the dot at the selected page and greys all others.
     */
    private void setImageBackground(int selectItem) {
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectItem) {
                ivPoints[i].setBackgroundResource(R.drawable.color_ff5933_circle_5dp_shape);
            } else {
                ivPoints[i].setBackgroundResource(R.drawable.color_dedede_circle_5dp_shape);
            }
        }
    }


    /**
     * Converts dp to pixels with rounding: 5 dp at density 3.0 gives (int) (15 + 0.5) = 15 px.
     */
    public int dp2px(float dpValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void setPresenter(Presenter presenter) {

    }


    @Override
    public void showMemberList(MemberListBean bean) {
    }

    /**
     * Ignores null responses or data; otherwise shows the balance and stores the wallet status
     * flag.
     */
    @Override
    public void showSelfCoin(AccountBalanceBean bean) {
        if (bean != null && bean.getData() != null) {
            tvCoinCount.setText(String.valueOf(bean.getData().getWalletBalance()));
            status = bean.getData().getWalletStatus();
        }
    }

    /**
     * Wallet status from the last balance response; false until one arrives.
     */
    private boolean status;

    /**
     * Pages are built only when the response carries a non-null list.
     */
    @Override
    public void showGiftList(GiftListBean bean) {
        if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
            mDatas = bean.getData().getList();
            initGiftDatas();
        }
    }

    /**
     * Only the business code "000000" posts the event and closes the dialog; any other code or a
     * null response leaves it open with no feedback.
     */
    @Override
    public void SendGiftSuccess(GiftModel model, AfkResponse response) {
        if (response != null) {
            if (response.getBizCode().equals("000000")) {
                EventBus.getDefault().post(new SendGiftEvent(model));
                dismiss();
            }
        }
    }

    /**
     * Code "993022" shows a toast and opens the recharge dialog; any other code shows its message
     * in an error dialog, and a null or empty message shows nothing.
     */
    @Override
    public void buyGiftFailure(AfkDataException bean) {
        if (bean != null) {
            if (bean.getBizCode().equals("993022")) {
                ToastUtils.showToast(getContext(), "支付失败");
                gotoWalletActivity();
            } else {
                if (!TextUtils.isEmpty(bean.getMessage())) {
                    showErrorDialog(bean.getMessage());
                }
            }
        }
    }

    /**
     * Dialogs are held in fields so their own button lambdas can dismiss them.
     */
    private CommonDialog mSureDialog;

    private CommonDialog mErrorDialog;

    CommonDialog mLiveStatusDialog;

    /**
     * Reports false to the view contract.
     */
    @Override
    public boolean isCancel() {
        return false;
    }

    @Override
    public void showLoading(boolean is) {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void liveDetail(DynamicDetailBean bean) {
    }

    /**
     * Decodes the gift's SVGA file from its URL and plays it in animationView. A malformed URL is
     * printed and nothing plays; decode errors are ignored. The callback hides the view again when
     * playback finishes.
     */
    public void showAnimation(GiftModel model) {
        SVGAParser parser = new SVGAParser(getContext());
        try {
            parser.decodeFromURL(new URL(model.getGiftSvg()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    animationView.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    animationView.setImageDrawable(drawable);
                    animationView.startAnimation();
                }
                @Override
                public void onError() {}
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Set on the view whether or not decoding succeeded, so a later successful decode still
        // hides itself at the end.
        animationView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }
            @Override
            public void onFinished() {
                animationView.stopAnimation();
                animationView.clearAnimation();
                animationView.setVisibility(View.GONE);

            }
            @Override
            public void onRepeat() {
            }
            @Override
            public void onStep(int i, double v) {
            }
        });

    }

    /**
     * Looks up a banner whose view tag equals userId. If none exists, a new banner is added, first
     * making room when three or more are shown. If one exists, its timestamp is renewed, which
     * delays its expiry by the timer.
     */
    private void showGift(String userId,GiftModel model) {
        final View giftView = ll_gift_group.findViewWithTag(userId);
        if (giftView == null ) {
            if (ll_gift_group.getChildCount() >= 3) {
                // Compares the show times in the first two banners' image tags and removes the
                // older: if child 0 was shown at 5000 and child 1 at 4000, child 1 goes.
                if ((long)((ImageView)(ll_gift_group.getChildAt(0).findViewById(R.id.iv_gift))).getTag(R.id.iv_gift)
                        > (long)((ImageView)(ll_gift_group.getChildAt(1).findViewById(R.id.iv_gift))).getTag(R.id.iv_gift)) {
                    removeGiftView(1);
                } else {
                    removeGiftView(0);
                }
            }
            View view = getNewGiftView(userId,model);
            ll_gift_group.addView(view);
            view.startAnimation(inAnim);
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {}

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            return;
        }
        //礼物view已经存在
        final ImageView giftImage = (ImageView) giftView.findViewById(R.id.iv_gift);
        giftImage.setTag(R.id.iv_gift, System.currentTimeMillis());
    }

    /**
     * Inflates a banner with the gift image cross-faded in, the name from AfkConfig.getUserName()
     * and the gift name. It stores the current time as a Long tag under R.id.iv_gift, which
     * showGift and the expiry timer cast back to long.
     */
    private View getNewGiftView(String userId,GiftModel model) {
        View giftView = LayoutInflater.from(mActivity).inflate(R.layout.item_gift, null);
        ImageView giftImage = (ImageView) giftView.findViewById(R.id.iv_gift);
        Glide.with(mActivity).load(model.getGiftUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(giftImage);

        TextView tvUserName = (TextView) giftView.findViewById(R.id.tv_user_name);
        TextView tvGltfName = (TextView) giftView.findViewById(R.id.tv_gltf_name);
        tvUserName.setText(AfkConfig.getUserName());
        tvGltfName.setText("送出 "+model.getGiftName());
        giftImage.setTag(R.id.iv_gift, System.currentTimeMillis());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 15;
        giftView.setLayoutParams(layoutParams);
        return giftView;
    }

    /**
     * The shared out-animation gets a new listener on each call. The view is removed by index when
     * the animation ends, not by reference. The animation start is posted to the UI thread because
     * the timer calls this from its own thread, and nothing happens once the fragment is detached.
     */
    private void removeGiftView(final int index) {
        final View removeGiftView = ll_gift_group.getChildAt(index);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_gift_group.removeViewAt(index);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeGiftView.startAnimation(outAnim);
                }
            });
        }
    }

    /**
     * Checks banners immediately and then every 3000 ms on the Timer thread, removing those shown
     * at least 3000 ms ago. A banner shown at 1000 survives the tick at 3000 (age 2000) and goes
     * at 6000 (age 5000), so it lasts between 3 and 6 seconds.
     */
    private void clearTiming() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                int childCount = ll_gift_group.getChildCount();
                long currentTime = System.currentTimeMillis();
                for (int i = 0; i < childCount; i++) {
                    View childAt = ll_gift_group.getChildAt(i);
                    if (childAt == null) {
                        continue;
                    }
                    long showTime = (long)((ImageView)childAt.findViewById(R.id.iv_gift)).getTag(R.id.iv_gift);
                    if (currentTime - showTime >= 3000) {
                        removeGiftView(i);
                    }
                }
            }
        }, 000, 3000);
    }

    /**
     * Cancels the timer before the view is torn down so no more ticks touch the banner group.
     */
    @Override
    public void onDestroyView() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    private Timer mTimer;
    private TranslateAnimation inAnim;
    private TranslateAnimation outAnim;

    /**
     * The casts require both animation resources to have a translate root; otherwise
     * ClassCastException is thrown here.
     */
    private void initAnim() {
        inAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(),R.anim.gift_in);
        outAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(),R.anim.gift_out);
    }

    /**
     * Confirmation dialog showing the gift's coin price with a "don't remind" toggle. Confirm
     * saves the toggle, asks the presenter to buy the selected gift and closes.
     */
    private void showHintDialog(int coin) {
        // A one-element array so the lambda and the click listener can both change the flag.
        final boolean[] isSelected = {false};

        mSureDialog = CommonDialog.Builder.with(mActivity)
                .setContentView(R.layout.dialog_hint_buy_gift)
                .setOnClickListener(R.id.tv_cancel, v -> mSureDialog.dismiss())
                .setOnClickListener(R.id.tv_ok, v -> {

                    saveHintBuyGift(isSelected[0]);
                    mPresenter.buyGift(mStudioId,mStudioUserId,mSelectGift);
                    mSureDialog.dismiss();
                })
                .forGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnKeyListener((dialog, keyCode, event) -> {
                    return false;
                })
                .create();

        TextView tvGiftCoin = (TextView)mSureDialog.findViewById(R.id.tv_gift_coin);
        tvGiftCoin.setText(String.valueOf(coin));
        ImageView ivSelected = (ImageView) mSureDialog.findViewById(R.id.iv_selected);
        ivSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected[0]) {
                    isSelected[0] = false;
                    ivSelected.setImageResource(R.drawable.weixuanzhong_icon);
                } else {
                    isSelected[0] = true;
                    ivSelected.setImageResource(R.drawable.xuanzhong_icon);
                }
            }
        });

        mSureDialog.show();

    }

    /**
     * commit writes synchronously and overwrites any earlier value of the flag.
     */
    public void saveHintBuyGift(boolean isCheck) {
        SharedPreferences mySharedPreferences= mActivity.getSharedPreferences(TAG_GIFT_HINT_STATUS, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("SPHintBuyGift",isCheck);
        editor.commit();
    }

    /**
     * Returns false when the flag has never been saved.
     */
    public boolean getHintBuyGift() {
        SharedPreferences mySharedPreferences= mActivity.getSharedPreferences(TAG_GIFT_HINT_STATUS, Activity.MODE_PRIVATE);
        return mySharedPreferences.getBoolean("SPHintBuyGift",false);
    }

    /**
     * Shows msg as the dialog title. It is not cancelable, so only the OK button closes it.
     */
    private void showErrorDialog(String msg) {

        mErrorDialog = CommonDialog.Builder.with(getContext())
                .setContentView(R.layout.dialog_error_hint_layout)
                .setText(R.id.tv_title, msg)
                .setOnClickListener(R.id.tv_ok, v -> mErrorDialog.dismiss())
                .forGravity(Gravity.CENTER)
                .setCancelable(false)
                .setOnKeyListener((dialog, keyCode, event) -> {
                    return false;
                })
                .create();

        mErrorDialog.show();
    }
}
