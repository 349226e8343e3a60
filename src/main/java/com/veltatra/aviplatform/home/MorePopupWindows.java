/*
 * Builds a side menu that pops up over a FragmentActivity and shows the user's profile header, an
 * unread-notice badge and a set of rows. The constructor inflates the layout and points every row
 * at onClick. It then starts two requests, one for the profile and one for the unread count, and
 * their callbacks fill the header and the badge. The profile is kept in the info field so that
 * onClick can decide what the real-name and enterprise rows open. setWindowAlpa(true) dims the
 * host window, and every dismissal fades it back through the dismiss listener. A CommonEvent
 * subscriber fetches the profile again while the host is alive.
 */
package com.veltatra.aviplatform.home;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.FlConstant;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.authentication.AuthenticationActivity;
import com.veltatra.aviplatform.message.MessageActivity;
import com.veltatra.aviplatform.setting.AboutUsActivity;
import com.veltatra.aviplatform.setting.BusinessInfoActivity;
import com.veltatra.aviplatform.setting.SettingActivity;
import com.veltatra.aviplatform.utils.PhoneCallUtils;
import com.veltatra.aviplatform.utils.TextViewUtils;
import com.veltatra.aviplatform.widget.BasePopupWindow;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.ImageLoader;
import com.veltatra.commonlib.Logger;
import com.veltatra.commonlib.PopWindowUtils;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.MyInfo;
import com.veltatra.networkframe.bean.UnReadNewsBean;
import com.veltatra.uiframe.CommonChooseDialog;
import com.bigkoo.convenientbanner.utils.ScreenUtil;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class MorePopupWindows extends BasePopupWindow implements View.OnClickListener {
    /**
     * The host activity. It supplies the Window that setWindowAlpa fades, the isFinishing check in
     * receEvent, and the context for every screen and dialog that onClick opens.
     */
    private FragmentActivity context;
    private View mMenuView;
    private TextView tv_enterprise_name, tv_name, tv_des, tv_news;
    private ImageView iv_head,iv_news_right;
    private RelativeLayout rl_myfans, rl_real_authe, rl_help, rl_call_service, rl_setting, rl_about_us, rl_info,rl_news;

    public MorePopupWindows(FragmentActivity context) {
        super(context);
        this.context = context;
        Init();
    }

    /**
     * Inflates with the application context and a null parent, so the root layout's own size is
     * ignored and the size comes from setWidth/setHeight. The width is 309/375 of the screen,
     * computed with integer division after the multiply: a 1080 px screen gives 1080 * 309 / 375 =
     * 889 px. setContentView must come before the findViewById calls, and the views must be looked
     * up before the requests below can write into them.
     */
    private void Init() {
        LayoutInflater inflater = (LayoutInflater) AfkApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.more_popup_windows, null);
        this.setContentView(mMenuView);

        tv_enterprise_name = mMenuView.findViewById(R.id.tv_enterprise_name);
        iv_head = mMenuView.findViewById(R.id.iv_head);
        tv_name = mMenuView.findViewById(R.id.tv_name);
        tv_des = mMenuView.findViewById(R.id.tv_des);

        rl_myfans = mMenuView.findViewById(R.id.rl_myfans);
        rl_real_authe = mMenuView.findViewById(R.id.rl_real_authe);
        rl_help = mMenuView.findViewById(R.id.rl_help);
        rl_call_service = mMenuView.findViewById(R.id.rl_call_service);
        rl_setting = mMenuView.findViewById(R.id.rl_setting);
        rl_about_us = mMenuView.findViewById(R.id.rl_about_us);
        rl_info = mMenuView.findViewById(R.id.rl_info);
        tv_news = mMenuView.findViewById(R.id.tv_news);
        iv_news_right = mMenuView.findViewById(R.id.iv_news_right);
        rl_news = mMenuView.findViewById(R.id.rl_news);

        // The real-name row and the enterprise-name text go through the same onClick, which reads
        // info. This lets those two entries act on the last loaded profile.
        rl_myfans.setOnClickListener(this);
        rl_real_authe.setOnClickListener(this);
        rl_help.setOnClickListener(this);
        rl_call_service.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        rl_info.setOnClickListener(this);
        tv_enterprise_name.setOnClickListener(this);
        rl_news.setOnClickListener(this);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ScreenUtil.getScreenWidth(context) * 309 / 375);
        // 设置SelectPicPopupWindow弹出窗体高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        PopWindowUtils.fitPopupWindowOverStatusBar(this, true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Clipping is turned off so the full-height window may reach past the screen bounds. The
        // popup is focusable, and it gets a fully transparent background drawable so that touches
        // outside it and the back key can dismiss it.
        this.setAnimationStyle(R.style.AnimationRightFade);
        this.setClippingEnabled(false);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Both requests start while the popup is being built, before it is shown. Each callback
        // only touches views that were already looked up above.
        getMyUserInfo();
        getUnReadNews();
        // 点击弹窗内容区域上方时关闭弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // pop_layout's top edge marks where the menu content starts. A finger lifted above
                // it counts as a tap on the empty area. For example, with a top of 120 px, lifting
                // at y = 80 dismisses the popup, while lifting at y = 200 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        setWindowAlpa(false);
                    }
                }
                // Returns true for every action, including ACTION_DOWN. Android only delivers the
                // later ACTION_UP to a listener that consumed the DOWN.
                return true;
            }
        });
        // Restores the host window after every way of closing: a row click, a tap above the
        // content, or the back key.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                setWindowAlpa(false);
                // This listener replaces BasePopupWindow's, so it unregisters from EventBus too.
                unRegEventBus();
            }
        });
    }

    @Subscribe
    public void receEvent(CommonEvent event) {
        if (event.equals("user_update_info")) {
            // Fetches again only while the host activity is alive, because the response writes
            // into views and uses the activity as the image-loading context.
            if (context != null && !context.isFinishing()) {
                getMyUserInfo();
            }
        }
    }

    /**
     * Fades the host window over 200 ms. true goes from alpha 1.0 to 0.3 and false goes from 0.3
     * to 1.0. It returns early below API 11, where ValueAnimator does not exist.
     */
    public void setWindowAlpa(boolean SetOpen) {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        final Window window = context.getWindow();
        // This one LayoutParams object is changed on every frame and applied again, so each new
        // alpha value takes effect right away.
        final WindowManager.LayoutParams lp = window.getAttributes();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ValueAnimator valueAnimator;
        if (SetOpen) {
            valueAnimator = ValueAnimator.ofFloat(1.0f, 0.3f);
        } else {
            valueAnimator = ValueAnimator.ofFloat(0.3f, 1.0f);
        }
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                lp.alpha = alpha;
                window.setAttributes(lp);
            }
        });
        valueAnimator.start();
    }

    /**
     * Fires an asynchronous request. Only a non-null, successful body that carries data updates
     * the badge; failures leave the views as they were inflated. A count above zero hides the
     * right arrow (3 unread hides it), and a count of 0 shows it.
     */
    public void getUnReadNews() {
        ServiceManager.getApiService().getUnReadNoticeCount().enqueue(new AfkCallback<UnReadNewsBean>() {

            @Override
            public void onSafeResponse(Call<UnReadNewsBean> call, Response<UnReadNewsBean> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    TextViewUtils.NewsTips(context,response.body().getData().getNum(),tv_news);
                    if(response.body().getData().getNum()>0) {
                        iv_news_right.setVisibility(View.GONE);
                    } else {
                        iv_news_right.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSafeFailure(Call<UnReadNewsBean> call, Throwable e) {

            }
        });
    }

    /**
     * Holds the last profile body and is null until the first response. A later response with a
     * null body overwrites it with null.
     */
    private MyInfo info;

    /**
     * Shows a loading indicator and fetches the profile. A non-null body updates AfkConfig first
     * (merchant id, user id, login mobile and enterprise name) and then fills the header. The
     * loading indicator closes on both success and failure.
     */
    public void getMyUserInfo() {
        showLoading("");
        ServiceManager.getApiService().getMyUserInfo().enqueue(
                new AfkCallback<MyInfo>() {
                    @Override
                    public void onSafeResponse(Call<MyInfo> call, Response<MyInfo> response) {
                        info = response.body();
                        if (response.body() != null) {
                            AfkConfig.setMerchantId(response.body().getMerchantId());
                            AfkConfig.setUserId(response.body().getUserID());
                            AfkConfig.setUserMobile(response.body().getLoginMobile());
                            AfkConfig.setCurrentEnterprise(response.body().getEnterprise());
                            ImageLoader.loadCircle(context, response.body().getMerchantHeadImg(), iv_head);
                            tv_name.setText(response.body().getMerchantNickname());
                            tv_des.setText(response.body().getMerchantIntroduce());
                            tv_enterprise_name.setText(response.body().getEnterprise());
                            Logger.log("flag:"+response.body().isAuthenticationFlag());
                        }
                        closeLoading();
                    }

                    @Override
                    public void onSafeFailure(Call<MyInfo> call, Throwable e) {
                        closeLoading();
                    }
                }
        );
    }

    @Override
    public void onClick(View view) {
        // Opens the screen that matches the clicked view's id. The popup is dismissed afterwards
        // for every case, including help, which opens nothing.
        switch (view.getId()) {
            case R.id.rl_about_us:// 关于我们

                AboutUsActivity.jumpTo(context, "");
                break;
            case R.id.rl_call_service:// 客户电话
                // A confirm dialog that shows the service number. Only the confirm button starts
                // the call through PhoneCallUtils; cancel does nothing.
                new CommonChooseDialog(context, new CommonChooseDialog.ClickChooseListener() {
                    @Override
                    public void ClickOk() {
                        PhoneCallUtils.CallPhone(context);
                    }

                    @Override
                    public void ClickCancal() {

                    }
                }, "客服电话：" + FlConstant.SERVICE_TEL, "取消", "拨打").show();
                break;
            case R.id.rl_info:// 商家信息

                BusinessInfoActivity.jumpTo(context, "");
                break;
            case R.id.rl_myfans:// 我的粉丝
                MyFansActivity.jumpTo(context);
                break;
            case R.id.rl_real_authe:// 实名认证
                // If the profile has not loaded yet, the authentication screen opens. Only an
                // already-authenticated profile shows the toast instead.
                if (info != null && info.isAuthenticationFlag()) {
                    ToastUtils.showToast("您已实名认证");
                } else {
                    AuthenticationActivity.jumpTo(context, "");
                }
                break;
            case R.id.rl_setting:// 设置(退出登录)
                SettingActivity.jumpTo(context);
                break;
            case R.id.rl_news:// 消息
                MessageActivity.jumpTo(context, "");
                break;
            case R.id.tv_enterprise_name: //切换企业
                // Needs a loaded profile, because the switch screen receives the current
                // enterprise id.
                if (info != null) {
                    SwitchEnterpriseActivity.jumpTo(context, info.getEnterpriseID());
                }
                break;
            case R.id.rl_help:// 帮助

                break;
        }
        dismiss();
    }
}
