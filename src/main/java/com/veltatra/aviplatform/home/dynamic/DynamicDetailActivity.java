/*
 * Shows one dynamic post in detail: its author, an image banner or a video, the text, the topic,
 * the address, a linked product, likes, shares and a paged comment list. The activity acts as the
 * presenter's view: onResume asks the presenter for the detail, and each reply comes back through
 * a callback that fills the views and starts follow-up requests. Those follow-ups are the goods
 * detail (when a skuid is present) and the first comment page. Clicks on the like, comment, send,
 * share, more and product areas call the presenter again or open other screens, and each result
 * callback updates the fields that later clicks read.
 */
package com.veltatra.aviplatform.home.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.MyJzvdStd;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.dynamic.adapter.DynamicDetailCommentAdapter;
import com.veltatra.aviplatform.home.dynamic.adapter.DynamicDetailIocnAdapter;
import com.veltatra.aviplatform.home.dynamic.utils.DynamicOprateUtils;
import com.veltatra.aviplatform.login.LoginActivity;
import com.veltatra.aviplatform.utils.DimensionUtil;
import com.veltatra.aviplatform.utils.GlideImageLoader2;
import com.veltatra.aviplatform.utils.GlideUtil;
import com.veltatra.aviplatform.utils.ShareUtils;
import com.veltatra.aviplatform.webview.H5Url;
import com.veltatra.aviplatform.webview.SimpleWebviewActivity;
import com.veltatra.aviplatform.widget.DynamicFooter;
import com.veltatra.aviplatform.widget.EnlargePicActivity;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.Logger;
import com.veltatra.commonlib.StringUtils;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.networkframe.bean.DynamicCommentListBean;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.DynamicDetailGoodBean;
import com.veltatra.networkframe.bean.DynamicDetainIconBean;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.veltatra.uiframe.CommonChooseDialog;
import com.veltatra.uiframe.baseUl.BaseActivity;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Implements the presenter's view callbacks, handles banner image taps through OnBannerListener,
 * and handles comment paging through OnLoadMoreListener on the SmartRefreshLayout.
 */
public class DynamicDetailActivity extends BaseActivity<DynamicDetailPresenter> implements DynamicDetailPresenter.DynamicDetailView, OnBannerListener, OnLoadMoreListener {

    /**
     * 返回
     */
    @BindView(R.id.dynamic_detail_title_title)
    ImageView dynamic_detail_title_title;
    /**
     * 布局
     */
    @BindView(R.id.activity_dynamic_detail_parentlayout)
    RelativeLayout activity_dynamic_detail_parentlayout;
    @BindView(R.id.activity_dynamic_detail_playout)
    LinearLayout activity_dynamic_detail_playout;
    /**
     * 用户头像
     */
    @BindView(R.id.dynamic_detail_userimage)
    ImageView dynamic_detail_userimage;
    /**
     * 用户昵称
     */
    @BindView(R.id.dynamic_detail_username)
    TextView dynamic_detail_username;
    /**
     * Video container; onCreate gives it a fixed height, and dynamicDetail shows it only when the
     * dynamic's type is not 1.
     */
    @BindView(R.id.dynamic_detail_video_relayout)
    RelativeLayout dynamic_detail_video_relayout;
    /**
     * Player that is set up and started in dynamicDetail, released in onPause, and asked first in
     * onBackPressed whether it consumes the back press.
     */
    @BindView(R.id.jz_video)
    MyJzvdStd jz_video;

    /**
     * 浏览量
     */
    @BindView(R.id.dynamic_detail_viewnumber)
    TextView dynamic_detail_viewnumber;
    /**
     * banner
     */
    @BindView(R.id.dynamic_detail_banner)
    Banner dynamic_detail_banner;
    /**
     * 轮播图标布局
     */
    @BindView(R.id.dynamic_detail_bannerlayout)
    RelativeLayout dynamic_detail_bannerlayout;
    /**
     * 时间
     */
    @BindView(R.id.dynamic_detail_time)
    TextView dynamic_detail_time;
    /**
     * 标题
     */
    @BindView(R.id.dynamic_detail_title)
    TextView dynamic_detail_title;
    /**
     * 详细介绍
     */
    @BindView(R.id.dynamic_detail_content)
    TextView dynamic_detail_content;
    /**
     * 商品详情布局
     */
    @BindView(R.id.dynamic_detail_goodslayout)
    LinearLayout dynamic_detail_goodslayout;
    /**
     * 商店图片
     */
    @BindView(R.id.dynamic_detail_goodsimage)
    ImageView dynamic_detail_goodsimage;
    /**
     * 商店名称
     */
    @BindView(R.id.dynamic_detail_goodcontent)
    TextView dynamic_detail_goodcontent;
    /**
     * 商店现价
     */
    @BindView(R.id.dynamic_detail_goodsnowprice)
    TextView dynamic_detail_goodsnowprice;
    /**
     * 商店原价
     */
    @BindView(R.id.dynamic_detail_goodsoldprice)
    TextView dynamic_detail_goodsoldprice;
    /**
     * 评论数量
     */
    @BindView(R.id.dynamic_detail_commentnumber)
    TextView dynamic_detail_commentnumber;
    /**
     * 评论
     */
    @BindView(R.id.dynamic_detail_commentTx)
    LinearLayout dynamic_detail_commentTx;


    //评论内容
    @BindView(R.id.dynamic_detail_commentRecyclerview)
    RecyclerView dynamic_detail_commentRecyclerview;


    /**
     * 评论整体视图
     */
    @BindView(R.id.dynamic_comment_edlayout)
    LinearLayout dynamic_comment_edlayout;
    /**
     * 评论内容
     */
    @BindView(R.id.dynamic_comment_ed)
    EditText dynamic_comment_ed;
    /**
     * 发送按钮
     */
    @BindView(R.id.dynamic_comment_send)
    TextView dynamic_comment_send;

    /**
     * Shown in place of the comment RecyclerView when a refresh returns zero comments.
     */
    @BindView(R.id.dynamic_detail_commentempty_layout)
    LinearLayout dynamic_detail_commentempty_layout;
    /**
     * 点赞布局
     */
    @BindView(R.id.dynamic_detail_dianzanlayout)
    LinearLayout dynamic_detail_dianzanlayout;
    /**
     * 点赞图标
     */
    @BindView(R.id.dynamic_detail_dianzanicon)
    ImageView dynamic_detail_dianzanicon;
    /**
     * 点赞数量
     */
    @BindView(R.id.dynamic_detail_dianzanbnumber)
    TextView dynamic_detail_dianzanbnumber;
    /**
     * 更多
     */
    @BindView(R.id.dynamic_detail_more)
    ImageView dynamic_detail_more;
    /**
     * 其它view(除了评论布局外的)
     */
    @BindView(R.id.activity_dynamic_detail_view)
    View activity_dynamic_detail_view;

    @BindView(R.id.activity_dynamic_detail_childlayout)
    LinearLayout activity_dynamic_detail_childlayout;
    //分享次数标识
    @BindView(R.id.dynamic_detail_fenxiangcishushow)
    TextView dynamic_detail_fenxiangcishushow;

    /**
     * Created in initData and used for most requests; the paging checks in commentList and the
     * comment deletion go through the base class's mPresenter instead.
     */
    private DynamicDetailPresenter dynamicDetailPresenter;
    private DynamicDetailCommentAdapter dynamicDetailCommentAdapter;
    /**
     * Created on the first "more" click and reused after that.
     */
    private DynamicOprateUtils dynamicOprateUtils;
    /**
     * 屏幕宽高
     */
    private int screenWidth;
    private int higth;
    /**
     * 点赞状态，1=已点赞；0=未点赞
     */
    private int isLike;
    /**
     * 点赞量
     */
    private int countLike;
    /**
     * 是否为评论，
     */
    private boolean isCommment;

    /**
     * 动态id
     */
    private String id = "";

    /**
     * 删除权限标识
     */
    private int isDelete = 2;
    /**
     * 用户id
     */
    private String userId = "";
    /**
     * 商品id
     */
    private String goodsId = "";
    /**
     * 动态类型
     */
    private int type;
    /**
     * 小图片轮播列表
     */
    private List<String> imagelist = new ArrayList<>();
    /**
     * 图片轮播图标
     */
    private RecyclerView tupian_lunbo_recyclerview;
    /**
     * One icon bean per image, built only when the image string holds a comma; the banner's page
     * listener moves the "select" flag to the current page.
     */
    private List<DynamicDetainIconBean> dynamicDetainIconBeanList = new ArrayList<>();
    /**
     * Assigned only in the multi-image branch of dynamicDetail, so code that touches it first
     * checks that the icon list is non-empty.
     */
    private DynamicDetailIocnAdapter dynamicDetailIocnAdapter;
    /**
     * 分享地址
     */
    private String shareUrl = "";
    /**
     * 分享哦标题
     */
    private String sahreTitle = "";
    /**
     * 分享详细内容
     */
    private String shareConent = "";
    /**
     * 分享图片
     */
    private String shareImg = "";
    /**
     * Last successful detail payload, kept after the views are filled.
     */
    private DynamicDetailBean.DataBean dataBean;


    /**
     * 用户类型
     */
    private int userType;
    /**
     * 商铺id
     */
    private String storeId = "";
    /**
     * 分享工具类
     */
    private ShareUtils shareUtils;
    /**
     * 商品详情数据
     */
    private DynamicDetailGoodBean selectGoodsDetailBean;
    /**
     * 动态ID
     * 用于分享
     */
    private String dynamicId = "";
    /**
     * Holds only the most recent page returned by commentList, not the whole list; onLoadMore
     * passes this page to hasMore.
     */
    private List<DynamicCommentListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * 回复评论的id
     */
    private String huifupinglunId = "";
    StringBuilder mFormatBuilder = new StringBuilder();
    Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

    /**
     * Used for load-more only; setRefresh turns pull-to-refresh off.
     */
    @BindView(R.id.talktopic_list_refresh2)
    SmartRefreshLayout smartRefresh;
    /**
     * 兴趣标签
     */
    @BindView(R.id.dynamic_detail_talktopictitlelayout)
    LinearLayout dynamic_detail_talktopictitlelayout;
    @BindView(R.id.dynamic_detail_talktopictitle)
    TextView dynamic_detail_talktopictitle;
    /**
     * 地址
     */
    @BindView(R.id.dynamic_detail_address)
    TextView dynamic_detail_address;
    /**
     * 地址布局
     */
    @BindView(R.id.dynamic_detail_addresslayout)
    LinearLayout dynamic_detail_addresslayout;

    /**
     * After onCreate, a posted fullScroll call scrolls this view back to the top.
     */
    @BindView(R.id.dynamic_nestedscrollview)
    NestedScrollView dynamic_nestedscrollview;
    @BindView(R.id.dynamic_detail_layout)
    LinearLayout dynamic_detail_layout;
    @BindView(R.id.actiivty_dynamic_top_layout)
    LinearLayout actiivty_dynamic_top_layout;
    /**
     * 底部的评论点赞转发布局
     */
    @BindView(R.id.dynamic_detail_buttom_layout)
    LinearLayout dynamic_detail_buttom_layout;
    /**
     * 点击分享
     */
    @BindView(R.id.dynamic_detail_sharelayout)
    LinearLayout dynamic_detail_sharelayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById and ButterKnife.bind, because both look views
        // up in it.
        setContentView(R.layout.activity_dynamic_detail);
        setStatusBarColor(R.color.c_ffffff);
        // This RecyclerView has no @BindView, so it is looked up by hand; a horizontal manager
        // lays out the thumbnails in a row.
        tupian_lunbo_recyclerview=(RecyclerView)findViewById(R.id.tupian_lunbo_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tupian_lunbo_recyclerview.setLayoutManager(linearLayoutManager);
        // Binds every @BindView field; each bound view used below depends on this call.
        ButterKnife.bind(this);
        //获取手机屏幕宽高
        WindowManager wm1 = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Width and height of the default display in pixels; the width drives the banner and video
        // sizes below.
        screenWidth = wm1.getDefaultDisplay().getWidth();
        higth = wm1.getDefaultDisplay().getHeight();
        dynamic_detail_banner.setOnBannerListener(this);
        ViewGroup.LayoutParams layoutParams = dynamic_detail_banner.getLayoutParams();
        // The cast assumes the banner's parent is a RelativeLayout; any other parent type would
        // throw a ClassCastException here.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
        layoutParams1.width = screenWidth;
        // Width minus the dp_30 margin, divided by 0.93. For example, a 1080 px screen with dp_30
        // = 90 px gives (1080 - 90) / 0.93 ≈ 1064.5, which truncates to 1064.
        layoutParams1.height = (int) ((screenWidth - getResources().getDimension(R.dimen.dp_30)) / 0.93);
        dynamic_detail_banner.setIndicatorGravity(6);
        dynamic_detail_banner.setBannerStyle(1);
        ViewGroup.LayoutParams videoParams = dynamic_detail_video_relayout.getLayoutParams();
        LinearLayout.LayoutParams videoParams1 = (LinearLayout.LayoutParams) videoParams;
        videoParams1.width = screenWidth;
        // Same margin but divided by 1.7: with the numbers above, (1080 - 90) / 1.7 ≈ 582.4, so
        // 582 px.
        videoParams1.height = (int) ((screenWidth - getResources().getDimension(R.dimen.dp_30)) / 1.7);
        // Applies the new height to the video container through setLayoutParams; the banner's
        // params above are changed on the existing object.
        dynamic_detail_video_relayout.setLayoutParams(videoParams1);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        dynamic_detail_commentRecyclerview.setLayoutManager(linearLayoutManager1);
        //小图标列表放在banner底部
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(tupian_lunbo_recyclerview.getLayoutParams());
        // Puts the thumbnail strip 110 px above the banner's bottom edge. With a 1064 px banner
        // the top margin is 954, and there is 10 px on the left and right.
        layoutParams2.setMargins(10, layoutParams1.height - 110, 10, 0);
        tupian_lunbo_recyclerview.setLayoutParams(layoutParams2);

        dynamic_detail_layout.setVisibility(View.VISIBLE);
        dynamic_detail_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The icon list is empty for single-image and video dynamics. In that case the
                // adapter may never have been created, so nothing is touched.
                if (dynamicDetainIconBeanList.size() > 0) {
                    // Marks only index j == i as "select". For example, with three icons and page
                    // 1 selected, the flags become unselect, select, unselect.
                    for (int j = 0; j < dynamicDetainIconBeanList.size(); j++) {
                        if (j == i) {
                            dynamicDetainIconBeanList.get(j).setIsSelect("select");
                        } else {
                            dynamicDetainIconBeanList.get(j).setIsSelect("unselect");
                        }
                    }
                    dynamicDetailIocnAdapter.setData(dynamicDetainIconBeanList);
                    dynamicDetailIocnAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //原价设置一条横线
        dynamic_detail_goodsoldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Must run before the first onResume, which reads the presenter and id that initData sets.
        initData();
        // Posting delays the scroll until after the pending layout pass, when the content height
        // is known, so the page opens at its top.
        dynamic_nestedscrollview.post(new Runnable() {
            @Override
            public void run() {
                dynamic_nestedscrollview.fullScroll(NestedScrollView.FOCUS_UP);
            }
        });
        setRefresh();
        // The comment adapter exists from here on; commentList relies on it when results arrive.
        dynamicDetailCommentAdapter = new DynamicDetailCommentAdapter(this);
        dynamic_detail_commentRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        dynamic_detail_commentRecyclerview.setAdapter(dynamicDetailCommentAdapter);
    }

    /**
     * 设置加载更多
     */
    public void setRefresh() {
        // Handles paging only: refresh is off, overscroll is off, and auto load-more is off, so
        // more comments load only when the footer is pulled.
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setRefreshFooter(new DynamicFooter(this));
        smartRefresh.setEnableOverScrollDrag(false);
        smartRefresh.setEnableOverScrollBounce(false);
        smartRefresh.setEnableAutoLoadMore(false);
    }

    /**
     * id keeps its "" default when the intent has no "dynamicId" extra.
     */
    public void initData() {
        dynamicDetailPresenter = new DynamicDetailPresenter(this);
        if (getIntent() != null) {
            if (getIntent().getStringExtra("dynamicId") != null) {
                id = getIntent().getStringExtra("dynamicId");
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this screen.
     */
    public static void jumpTo(Context context, String dynamicId) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Runs on every resume, for example after returning from login or sharing. Each resume reloads
     * the detail and sends another view-count request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dynamicDetailPresenter.getDynamicDetail(id);
        dynamicDetailPresenter.addViewCount(id);
    }

    /**
     * Fills the whole page from the detail response. On failure it finishes the activity, and when
     * getIsDel() is 1 it shows a toast and finishes.
     */
    @Override
    public void dynamicDetail(DynamicDetailBean dynamicDetailBean) {
        if (dynamicDetailBean.isSuccess()) {
            // A success without data returns silently and leaves the current views as they are.
            if (dynamicDetailBean.getData() == null) return;
            if (dynamicDetailBean.getData().getIsDel() == 1) {
                //动态已经删除，直接关闭页面并显示删除
                com.veltatra.commonlib.ToastUtils.showToast("该动态已被删除");
                finish();
                return;
            }
            dataBean = dynamicDetailBean.getData();
            userType = dynamicDetailBean.getData().getUserType();
            storeId = dynamicDetailBean.getData().getMerId();
            // dynamicId comes from the response and is used only for sharing; all other requests
            // use the intent's id.
            dynamicId = dynamicDetailBean.getData().getId();
            dynamic_nestedscrollview.setVisibility(View.VISIBLE);
            //分享链接
            shareUrl = dynamicDetailBean.getData().getShareUrl();
            //分享的标题
            sahreTitle = dynamicDetailBean.getData().getTitle();
            //分享的内容
            shareConent = dynamicDetailBean.getData().getDescription();
            Logger.log("收到:sahreTitle:" + sahreTitle + ",shareConent:" + shareConent);
            userId = dynamicDetailBean.getData().getUserId();
            // The share count is shown only when it is above zero; otherwise the view is
            // INVISIBLE, which still keeps its space.
            dynamic_detail_fenxiangcishushow.setVisibility(View.GONE);
            if (dynamicDetailBean.getData().getCountShare() > 0) {
                dynamic_detail_fenxiangcishushow.setVisibility(View.VISIBLE);
                dynamic_detail_fenxiangcishushow.setText(dynamicDetailBean.getData().getCountShare() + "");
            } else {
                dynamic_detail_fenxiangcishushow.setVisibility(View.INVISIBLE);
            }

            //判断是否有商品信息
            if (!TextUtils.isEmpty(dynamicDetailBean.getData().getSkuid())) {
                goodsId = dynamicDetailBean.getData().getSkuid();
                dynamicDetailPresenter.getGoodsDetail(dynamicDetailBean.getData().getSkuid());
            }
            //获取评论列表
            dynamicDetailPresenter.resetPageIndex();
            dynamicDetailPresenter.DynamicCommentList(id);
            DynamicDetailBean.DataBean data = dynamicDetailBean.getData();
            type = data.getType();
            //先将清空
            dynamicDetainIconBeanList.clear();
            imagelist.clear();
            //如果类型为图片
            if (dynamicDetailBean.getData().getType() == 1) {
                dynamic_detail_video_relayout.setVisibility(View.GONE);
                dynamic_detail_bannerlayout.setVisibility(View.VISIBLE);
                dynamic_detail_banner.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getImgs())) {
                    // Splits on commas. For example, "a,b,c" gives imagelist [a, b, c], icons
                    // a=select, b=unselect and c=unselect, and shareImg = a. A single URL without
                    // a comma fills imagelist but builds no icons.
                    if (data.getImgs().contains(",")) {
                        String[] strportrait = data.getImgs().split(",");
                        for (int i = 0; i < strportrait.length; i++) {
                            imagelist.add(strportrait[i]);
                            if (i == 0) {
                                shareImg = strportrait[i];
                                dynamicDetainIconBeanList.add(new DynamicDetainIconBean(strportrait[i], "select"));
                            } else {
                                dynamicDetainIconBeanList.add(new DynamicDetainIconBean(strportrait[i], "unselect"));
                            }
                        }
                        dynamicDetailIocnAdapter = new DynamicDetailIocnAdapter(dynamicDetainIconBeanList, this);
                        tupian_lunbo_recyclerview.setAdapter(dynamicDetailIocnAdapter);
                    } else {
                        shareImg = data.getImgs();
                        imagelist.add(data.getImgs());
                    }
                    // Banner pages rotate with a delay value of 3500 between them.
                    dynamic_detail_banner.setImageLoader(new GlideImageLoader2());
                    dynamic_detail_banner.setImages(imagelist);
                    dynamic_detail_banner.setDelayTime(3500);
                    dynamic_detail_banner.start();
                } else {
                    //设置banner高度为0
                    ViewGroup.LayoutParams layoutParams3 = dynamic_detail_banner.getLayoutParams();
                    RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) layoutParams3;
                    layoutParams4.width = screenWidth;
                    layoutParams4.height = 0;
                    //文本占满全屏
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(tupian_lunbo_recyclerview.getLayoutParams());
                    layoutParams2.setMargins(10, 0, 10, 0);
                    tupian_lunbo_recyclerview.setLayoutParams(layoutParams2);

                }
            } else {
                // Video branch: the cover image is used as the share image, and playback starts
                // right away.
                shareImg = data.getVideoPic();
                jz_video.setUp(dynamicDetailBean.getData().getVideoUrl(), "");
                GlideUtil.getInstance().loadImage(this, jz_video.thumbImageView, data.getVideoPic());
                jz_video.startVideo();
                dynamic_detail_video_relayout.setVisibility(View.VISIBLE);
                dynamic_detail_bannerlayout.setVisibility(View.GONE);
            }
            GlideUtil.getInstance().loadCircleImage(this, dynamic_detail_userimage, data.getHeadimgurl());
            //昵称
            dynamic_detail_username.setText(data.getUserNickname());
            //浏览量
            dynamic_detail_viewnumber.setText(data.getCountShowStr() + "人看过");
            //时间
            dynamic_detail_time.setText(data.getFormatCreateDate());
            //标题
            dynamic_detail_title.setText(data.getTitle());
            if (!TextUtils.isEmpty(data.getDescription())) {
                dynamic_detail_content.setVisibility(View.VISIBLE);
                dynamic_detail_content.setText(data.getDescription());
            } else {
                dynamic_detail_content.setText("");
                dynamic_detail_content.setVisibility(View.GONE);
            }
            // This count is later overwritten with getTotalCount when the comment list arrives.
            dynamic_detail_commentnumber.setText("" + data.getCountCommentStr());
            //标签
            if (!TextUtils.isEmpty(data.getTopicName())) {
                dynamic_detail_talktopictitle.setText(data.getTopicName());
                dynamic_detail_talktopictitlelayout.setVisibility(View.VISIBLE);
            } else {
                dynamic_detail_talktopictitlelayout.setVisibility(View.GONE);
            }

            // isLike decides whether a tap on the like area adds a like or cancels one.
            isLike = data.getIsLike();

            if (data.getIsLike() == 1) {
                dynamic_detail_dianzanicon.setImageResource(R.drawable.icon_like_select);
            } else {
                dynamic_detail_dianzanicon.setImageResource(R.drawable.icon_like_unselect);
            }
            //隐藏可能没有的数据
            if (TextUtils.isEmpty(data.getAddress())) {
                dynamic_detail_addresslayout.setVisibility(View.GONE);
            }
            dynamic_detail_dianzanbnumber.setText("" + data.getCountLikeStr());
            // The display uses the server's formatted string, while countLike keeps the numeric
            // value that praise callbacks add to or subtract from.
            countLike = data.getCountLike();

            //地址
            if (!TextUtils.isEmpty(data.getAddress())) {
                dynamic_detail_address.setText(data.getAddress());
                dynamic_detail_addresslayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A response that is not successful closes the screen.
            finish();
        }
    }

    /**
     * The view-count result is ignored.
     */
    @Override
    public void addViewCount(ReleaseNewsBean releaseNewsBean) {
    }

    /**
     * After a new comment succeeds, this clears the input, reloads the first comment page, closes
     * the overlay and input bar, and hides the keyboard. On failure it shows the server message.
     */
    @Override
    public void addComment(ReleaseNewsBean releaseNewsBean) {
        if (releaseNewsBean.isSuccess()) {
            dynamic_comment_ed.setText("");
            dynamicDetailPresenter.resetPageIndex();
            dynamicDetailPresenter.DynamicCommentList(id);
            activity_dynamic_detail_view.setVisibility(View.GONE);
            dynamic_comment_edlayout.setVisibility(View.INVISIBLE);
            hideKeyboard(dynamic_comment_ed);
        } else {
            ToastUtils.toast("" + releaseNewsBean.getMsg());
        }
    }

    /**
     * Applies one page of comments. A refresh replaces the adapter data and switches between the
     * list and the empty view. A load-more appends the page and ends the footer, either normally
     * or with no more data.
     */
    @Override
    public void commentList(DynamicCommentListBean dynamicCommentListBean) {
        if (dynamicCommentListBean != null) {
            if (!dynamicCommentListBean.isSuccess()) {
                return;
            }
            if (dynamicCommentListBean.getData() == null) {
                return;
            }
            // Replaces the field with this page only, so onLoadMore later judges paging from the
            // latest page.
            list = dynamicCommentListBean.getData().getList();
            dynamic_detail_commentnumber.setText("" + dynamicCommentListBean.getData().getTotalCount());
            if (list != null) {
                if (mPresenter.isRefreshRequested()) {
                    if (list.size() == 0) {
                        // setNewData(null) empties the adapter when a refresh returns no comments.
                        dynamicDetailCommentAdapter.setNewData(null);
                        dynamic_detail_commentempty_layout.setVisibility(View.VISIBLE);
                        dynamic_detail_commentRecyclerview.setVisibility(View.GONE);
                    } else {
                        dynamic_detail_commentempty_layout.setVisibility(View.GONE);
                        dynamic_detail_commentRecyclerview.setVisibility(View.VISIBLE);
                        dynamicDetailCommentAdapter.setNewData(list);
                    }
                    dynamicDetailCommentAdapter.notifyDataSetChanged();

                } else {
                    dynamicDetailCommentAdapter.addData(list);
                    // Decides from this page's contents whether the footer may load again.
                    if (mPresenter.hasMore(list)) {
                        smartRefresh.finishLoadMore();
                    } else {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }
                    dynamicDetailCommentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Reads the comment count from the text view and adds one, so the text must be a plain
     * integer; any other text makes parseInt throw. It then reloads the first page and closes the
     * input just as addComment does.
     */
    @Override
    public void replayComment(ReleaseNewsBean releaseNewsBean) {
        if (releaseNewsBean.isSuccess()) {
            //增加评论量
            int count = Integer.parseInt(dynamic_detail_commentnumber.getText().toString()) + 1;
            dynamic_detail_commentnumber.setText(count + "");
            dynamic_comment_ed.setText("");
            dynamicDetailPresenter.resetPageIndex();
            dynamicDetailPresenter.DynamicCommentList(id);
            activity_dynamic_detail_view.setVisibility(View.GONE);
            dynamic_comment_edlayout.setVisibility(View.INVISIBLE);
            hideKeyboard(dynamic_comment_ed);
        } else {
            com.veltatra.commonlib.ToastUtils.toast(releaseNewsBean.getMsg());
        }
    }

    /**
     * Closes the screen once the dynamic has been deleted; otherwise it shows the server message.
     */
    @Override
    public void deleteDynamic(ReleaseNewsBean releaseNewsBean) {
        if (releaseNewsBean.isSuccess()) {
            finish();
        } else {
            com.veltatra.commonlib.ToastUtils.toast(releaseNewsBean.getMsg());
        }
    }

    /**
     * Adds one to the like count both on screen and in countLike. For example, countLike 5 shows
     * "6" and then becomes 6.
     */
    @Override
    public void praiseDynamic(ReleaseNewsBean releaseNewsBean) {
        if (releaseNewsBean.isSuccess()) {
            //已点赞
            isLike = 1;
            dynamic_detail_dianzanicon.setImageResource(R.drawable.icon_like_select);
            dynamic_detail_dianzanbnumber.setText(String.valueOf(countLike + (1)));
            countLike++;
        } else {
            ToastUtils.toast(releaseNewsBean.getMsg());
        }
    }

    /**
     * Mirrors praiseDynamic: countLike 6 shows "5" and then becomes 5, and isLike returns to 0.
     */
    @Override
    public void praiseDynamicCancle(ReleaseNewsBean releaseNewsBean) {
        if (releaseNewsBean.isSuccess()) {
            //取消点赞
            isLike = 0;
            dynamic_detail_dianzanicon.setImageResource(R.drawable.icon_like_unselect);
            dynamic_detail_dianzanbnumber.setText(String.valueOf(countLike - (1)));
            countLike--;
        } else {
            ToastUtils.toast(releaseNewsBean.getMsg());
        }
    }

    /**
     * Stores the bean even when the request fails, so the product click handler checks that the
     * data exists before it uses it. Only the first item in the list is ever shown.
     */
    @Override
    public void goodesDetail(DynamicDetailGoodBean dynamicDetailGoodBean) {
        selectGoodsDetailBean = dynamicDetailGoodBean;
        if (dynamicDetailGoodBean.isSuccess()) {
            if (dynamicDetailGoodBean.getData().size() > 0) {
                dynamic_detail_goodslayout.setVisibility(View.VISIBLE);
                //商品信息
                dynamic_detail_goodcontent.setText(dynamicDetailGoodBean.getData().get(0).getMerchandiseName() + dynamicDetailGoodBean.getData().get(0).getSkuModel());
                dynamic_detail_goodsnowprice.setText("\uffe5" + dynamicDetailGoodBean.getData().get(0).getUnitPrice());
                dynamic_detail_goodsoldprice.setText(dynamicDetailGoodBean.getData().get(0).getListPrice());
                String merchandiseImage = dynamicDetailGoodBean.getData().get(0).getMerchandiseImage();
                GlideUtil.getInstance().loadCornerImage(this, dynamic_detail_goodsimage, merchandiseImage, DimensionUtil.dpToPx(4));
            }
        }
    }


    /**
     * Uses the given view's window token, so the view must be attached for the keyboard to hide.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //点击事件绑定的控件id
    @OnClick({R.id.dynamic_detail_goodslayout, R.id.dynamic_detail_commentTx, R.id.dynamic_detail_title_title, R.id.dynamic_comment_send, R.id.dynamic_detail_more, R.id.dynamic_detail_dianzanlayout, R.id.dynamic_detail_sharelayout, R.id.dynamic_detail_userimage, R.id.activity_dynamic_detail_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The dimmed overlay closes the comment input bar and the keyboard when tapped.
            case R.id.activity_dynamic_detail_view:
                activity_dynamic_detail_view.setVisibility(View.GONE);
                dynamic_comment_edlayout.setVisibility(View.INVISIBLE);
                hideKeyboard(dynamic_comment_ed);
                break;
            //点击返回
            case R.id.dynamic_detail_title_title:
                finish();
                break;
            //评论布局
            case R.id.dynamic_detail_commentTx:
                // Sets comment mode before the login check; the send branch uses this flag to
                // choose between a new comment and a reply to huifupinglunId.
                isCommment = true;
                if (AfkConfig.hasLoginBusiness()) {
                    dynamic_comment_ed.setHint("来说点什么吧...");
                    dynamic_comment_edlayout.setVisibility(View.VISIBLE);
                    activity_dynamic_detail_view.setVisibility(View.VISIBLE);
                    showKeyboard(dynamic_comment_ed);
                } else {
                    LoginActivity.jumpTo(this, "");
                }
                break;
            //发送
            case R.id.dynamic_comment_send:
                // TextUtils.isEmpty checks only the length, so text made only of spaces is still
                // sent.
                if (!TextUtils.isEmpty(dynamic_comment_ed.getText().toString())) {
                    if (isCommment) {
                        dynamicDetailPresenter.commentDynamic(id, dynamic_comment_ed.getText().toString());
                    } else {
                        dynamicDetailPresenter.replayCommentDynamic(huifupinglunId, dynamic_comment_ed.getText().toString());
                    }
                } else {
                    ToastUtils.toast("评论内容不可为空");
                }
                break;
            case R.id.dynamic_detail_dianzanlayout:
                if (AfkConfig.hasLoginBusiness()) {
                    // Toggles the like state from isLike; the praise callbacks then update the
                    // icon and the count.
                    if (isLike == 1) {
                        dynamicDetailPresenter.praiseDynamicCancle(id);
                    } else {
                        dynamicDetailPresenter.praiseDynamic(id);
                    }
                } else {
                    LoginActivity.jumpTo(this, "");
                }
                break;
            case R.id.dynamic_detail_goodslayout:
                //跳转到商品详情
                if (selectGoodsDetailBean != null && selectGoodsDetailBean.getData() != null && selectGoodsDetailBean.getData().size() > 0) {

                    // Builds the product URL from the first item's sku id and supplier name,
                    // appended as they are, together with a fixed cityOrderType parameter.
                    SimpleWebviewActivity.jumpTo(this, StringUtils.SpliingUrl(H5Url.GOOD_DETAIL + "id=" + selectGoodsDetailBean.getData().get(0).getSkuId() + "&shopName=" + selectGoodsDetailBean.getData().get(0).getSupplierName() + "&cityOrderType=29"), "");

                }
                break;
            case R.id.dynamic_detail_more:
                //点击更多
                if (AfkConfig.hasLoginBusiness()) {
                    if (dynamicOprateUtils == null) {
                        dynamicOprateUtils = new DynamicOprateUtils(this, activity_dynamic_detail_parentlayout);
                    }
                    // Passes isDelete, which this class sets only to 2, to the popup before
                    // opening it.
                    dynamicOprateUtils.setOprate(isDelete);
                    dynamicOprateUtils.openWindow();
                } else {
                    LoginActivity.jumpTo(this, "");
                }
                break;
            //点击分享
            case R.id.dynamic_detail_sharelayout:
                // A new ShareUtils is made on each tap, filled with the values dynamicDetail
                // stored.
                shareUtils = new ShareUtils(this, activity_dynamic_detail_parentlayout);
                shareUtils.setShareData(dynamicId, shareUrl, sahreTitle, shareConent, shareImg);
                shareUtils.open();
                break;
        }
    }

    /**
     * 删除评论确认
     */
    public void deleteComment(String id, String content) {
        new CommonChooseDialog(this, new CommonChooseDialog.ClickChooseListener() {
            @Override
            public void ClickOk() {
                // 删除接口
                mPresenter.deleteComment(id);
            }

            @Override
            public void ClickCancal() {

            }
        }, "是否删除评论？", "取消", "确认").show();
    }

    /***
     * 删除成功
     */
    @Override
    public void deleteCommentSuccess() {
        // Resets to page one so the reloaded list replaces the old one instead of appending.
        mPresenter.resetPageIndex();
        mPresenter.DynamicCommentList(id);
    }

    /**
     * Requests focus first, because showSoftInput acts on the focused view; SHOW_IMPLICIT asks for
     * the keyboard without forcing it.
     */
    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Sends a delete request for this dynamic; deleteDynamic receives the result.
     */
    public void deletDynamic() {
        dynamicDetailPresenter.deleteDynamic(id);
    }


    /**
     * Opens the enlarged viewer on a copy of the banner images at the tapped position. When there
     * are no images, it only logs the position.
     */
    @Override
    public void OnBannerClick(int position) {
        ArrayList<String> list = new ArrayList<>();
        list.addAll(imagelist);
        if (list.size() > 0) {
            EnlargePicActivity.jumpTo(this, list, position);
        }
        Logger.log("当前点击位置:" + position);
    }

    /**
     * 评论加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // hasMore is judged from the last page received. If it says there is no more, the footer
        // is ended here without a request.
        if (dynamicDetailPresenter.hasMore(list)) {
            dynamicDetailPresenter.loadMoreRequested();
        } else {
            smartRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the foreground, so the video does not keep
        // playing in the background.
        MyJzvdStd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Lets the player handle back first, for example to leave full-screen, before the activity
        // handles it.
        if (MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void closeLoading() {
        super.closeLoading();
        // A failed request only closes the loading, so the list's load-more ends here too.
        if (smartRefresh != null) {
            smartRefresh.finishLoadMore();
        }
    }
}
