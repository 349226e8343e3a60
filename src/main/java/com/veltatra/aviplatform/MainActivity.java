/*
 * Hosts the home screen: a dynamic tab and a live tab in a ViewPager driven by a
 * DachshundTabLayout, plus notice, more and publish buttons bound by ButterKnife. onCreate builds
 * the views, registers for EventBus events, asks for storage and camera permission and starts a
 * MainPresenter. The IMainView callbacks show an upgrade dialog, switch the notice icon by unread
 * count, or start the IM SDK. An exit_login event clears login data, logs out of IM and opens the
 * login screen. Back must be pressed twice within three seconds to leave.
 */
package com.veltatra.aviplatform;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltatra.aviplatform.dynamic.activity.ReleaseNewsActivity;
import com.veltatra.aviplatform.home.HomeDynamicFragment;
import com.veltatra.aviplatform.home.HomeLiveFragment;
import com.veltatra.aviplatform.home.HomePagerAdapter;
import com.veltatra.aviplatform.home.MorePopupWindows;
import com.veltatra.aviplatform.home.presenter.MainPresenter;
import com.veltatra.aviplatform.message.MessageActivity;
import com.veltatra.aviplatform.widget.UpgradeDialog;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.AppInfoUtil;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.DipUtils;
import com.veltatra.commonlib.Logger;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.networkframe.bean.AppDownBean;
import com.veltatra.uiframe.CommonChooseDialog;
import com.veltatra.uiframe.CustomDachshundIndicator;
import com.veltatra.uiframe.baseUl.BaseActivity;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.liteav.debug.GenerateTestUserSig;
import com.tencent.liteav.demo.CallService;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity<MainPresenter> implements MainPresenter.IMainView {

    @BindView(R.id.dtb_play_datails)
    DachshundTabLayout dtbPlayDatails;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    /**
     * Replaced with a new popup on every tap of the more button.
     */
    private MorePopupWindows morePopupWindows;
    /**
     * Window in milliseconds within which a second back press leaves the screen.
     */
    private static final long BACK_DURATION = 3000;
    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private long pressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setStatusBarColor(R.color.c_ffffff);
        // Must follow setContentView so the bound views exist; initView below relies on these
        // fields.
        ButterKnife.bind(this);

        initView();
        regEventBus();
        requestPermission();
        MainPresenter mainPresenter = new MainPresenter(this);
        mainPresenter.onStart();
    }

    /**
     * Reacts to EventBus posts once regEventBus has run: exit_login ends the session through
     * exitApp, and event_switch_enterprise asks the presenter to reload user info.
     */
    @Subscribe
    public void receEvent(CommonEvent commonEvent) {
        if (commonEvent.equals("exit_login")) {
            exitApp();
        } else if (commonEvent.equals("event_switch_enterprise")) {
            mPresenter.getMyUserInfo();
        }
    }

    /**
     * Clears stored login info first, then starts the IM logout without waiting for its result and
     * opens the login screen by its intent action; CLEAR_TOP drops activities above an existing
     * login screen, and NEW_TASK lets the application context start it.
     */
    private void exitApp() {
        AfkConfig.clearLoginInfo();
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                Logger.log("商户端直播退出成功------");
            }
        });
        Intent intent = new Intent("com.veltatra.aviplatform.login.LoginAction");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getAppContext().startActivity(intent);
        finish();
    }

    public void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Requests both permissions together; RxPermissions emits true only when all are granted.
        // A denial is not handled here, and releaseNews asks again before publishing.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {

                }
            }
        });
    }

    /**
     * 升级版本更新返回
     *
     * @param appDownBean
     */
    @Override
    public void getAppInfo(AppDownBean appDownBean) {
        // Shows the dialog only when the server version number is greater than the installed
        // version code, e.g. 5 against 4. Equal or lower versions, or null data, show nothing.
        if (appDownBean != null && appDownBean.getData() != null) {
            if (appDownBean.getData().getVerNo() > AppInfoUtil.getVersionCode(this)) {
                // The reply can arrive while the activity is closing; returning here keeps the
                // dialog off a window that is going away.
                if (this.isDestroyed() || this.isFinishing()) {
                    return;
                }
                UpgradeDialog upgradeDialog = new UpgradeDialog(this, appDownBean.getData().getAppDownUrl(), appDownBean.getData().isForceUpgrade(), appDownBean.getData().getVerInfo());
                upgradeDialog.show();
            }
        }
    }

    @Override
    public void getLiveLoginInFo() {
        initV2TIMSDK();
    }

    /**
     * 初始化直播sdk
     */
    public void initV2TIMSDK() {
        // Log level 3 and the SDKAPPID from GenerateTestUserSig configure the SDK; all three
        // connection callbacks are empty, so connection state is not reported.
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(3);
        V2TIMManager.getInstance().initSDK(this, GenerateTestUserSig.SDKAPPID, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
            }

            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailed(int code, String error) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded against a null presenter; each resume refreshes the unread count, which comes
        // back through getUnReadNews(int).
        if (mPresenter != null) {
            mPresenter.getUnReadNews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallService.stop(MainActivity.this);
    }

    @Override
    public void getUnReadNews(int i) {
        // Any positive count shows icon_home_notice; zero or a negative count shows
        // icon_read_news.
        if (i > 0) {
            ivNotice.setImageResource(R.drawable.icon_home_notice);
        } else {
            ivNotice.setImageResource(R.drawable.icon_read_news);
        }
    }

    private void initView() {

        dtbPlayDatails.setupWithViewPager(viewpager, true);
        // The 10 dp argument is converted to pixels for the current screen density before it
        // reaches the indicator.
        dtbPlayDatails.setAnimatedIndicator(new CustomDachshundIndicator(dtbPlayDatails, DipUtils.dip2px(AfkApplication.getContext(), 10)));

        // Titles and fragments pair up by index: 0 is 动态 with HomeDynamicFragment, 1 is 直播 with
        // HomeLiveFragment.
        List<String> titles = new ArrayList<>();
        titles.add("动态");
        titles.add("直播");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeDynamicFragment.newInstance());
        fragments.add(HomeLiveFragment.newInstance());
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getFragmentManager(), titles, fragments);
        viewpager.setAdapter(pagerAdapter);
        // A limit of 3 is more than the two pages need, so both fragments stay alive while
        // switching tabs.
        viewpager.setOffscreenPageLimit(3);
        // Opens on the first tab, the dynamic page.
        dtbPlayDatails.getTabAt(0).select();
    }


    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets callers pass a non-activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_notice, R.id.iv_more, R.id.iv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_notice:
                MessageActivity.jumpTo(this, "");
                break;
            case R.id.iv_more:
                // A new popup is created on each tap and anchored at the right edge of llContent.
                morePopupWindows = new MorePopupWindows(this);
                morePopupWindows.showAtLocation(llContent, Gravity.RIGHT, 0, 0);
                morePopupWindows.setWindowAlpa(true);
                break;
            case R.id.iv_publish:
                releaseNews();
                break;
        }
    }

    /**
     * Publishing needs storage and camera permission. If both are granted, it opens
     * ReleaseNewsActivity with an empty argument. Otherwise a dialog offers this app's system
     * settings page, where they can be turned on; cancel does nothing.
     */
    public void releaseNews() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ReleaseNewsActivity.jumpTo(MainActivity.this, "");
                        } else {
                            CommonChooseDialog commonChooseDialog = new CommonChooseDialog(MainActivity.this, new CommonChooseDialog.ClickChooseListener() {
                                @Override
                                public void ClickOk() {
                                    Intent localIntent = new Intent();
                                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    // The package URI names this app, so the settings screen opens
                                    // on its details page.
                                    localIntent.setData(Uri.fromParts("package", AppInfoUtil.getAppPkgName(MainActivity.this), null));
                                    startActivity(localIntent);
                                }

                                @Override
                                public void ClickCancal() {

                                }
                            }, "请开启相关权限否则部分功能无法使用!", "取消", "去开启");
                            commonChooseDialog.show();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms after one at 8000 ms (a gap of 2000, under 3000) exits. A
        // press at 12000 ms only resets the timer and shows the toast again.
        long curTime = System.currentTimeMillis();
        if (curTime - pressTime < BACK_DURATION) {
            super.onBackPressed();
        } else {
            pressTime = curTime;
            showToast("再按一次就退出");
        }
    }
}
