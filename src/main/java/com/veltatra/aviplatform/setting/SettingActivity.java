/*
 * Drives the account settings screen. onCreate binds the views, shows the app version and cache
 * size, starts a SettingPresenter and shows the masked stored mobile number. getInfo, the
 * ISettingView callback, fills in the phone number and the QQ and WeChat bind labels from a
 * PersonInfoBean. onViewClicked sends taps on the bound rows to notification settings, the
 * phone-change flow, the message notice screen, cache clearing or logout. showDataSize refreshes
 * the cache-size label after cache clearing.
 */
package com.veltatra.aviplatform.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.setting.presenter.SettingPresenter;
import com.veltatra.aviplatform.utils.DataClearUtils;
import com.veltatra.aviplatform.utils.NoticeUtils;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.AppInfoUtil;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.networkframe.bean.PersonInfoBean;
import com.veltatra.uiframe.CommonChooseDialog;
import com.veltatra.uiframe.baseUl.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingPresenter.ISettingView {


    /**
     * Holds the last bean passed to getInfo, which may be null.
     */
    private PersonInfoBean personInfoBean;

    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_change_phone)
    RelativeLayout rlChangePhone;
    @BindView(R.id.tv_bind_qq)
    TextView tvBindQq;
    @BindView(R.id.rl_bind_qq)
    RelativeLayout rlBindQq;
    @BindView(R.id.tv_bind_weixin)
    TextView tvBindWeixin;
    @BindView(R.id.rl_bind_weixin)
    RelativeLayout rlBindWeixin;
    @BindView(R.id.rl_new_news_notice)
    RelativeLayout rlNewNewsNotice;
    @BindView(R.id.rl_clear_data)
    RelativeLayout rlClearData;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_data)
    TextView tvData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.c_ffffff);
        tvAppVersion.setText("当前版本 " + AppInfoUtil.getVersionName(this));
        // The new presenter is started at once, and this method keeps no reference to it.
        new SettingPresenter(this).onStart();
        showDataSize(tvData);
        // Masks numbers longer than 10 characters as the first three characters, four asterisks
        // and everything from index 7 on, e.g. 12345678901 becomes 123****8901; shorter values
        // leave the layout's text untouched.
        if (AfkConfig.getUserMobile(this).length() > 10) {
            String phone = AfkConfig.getUserMobile(this).substring(0, 3) + "****" + AfkConfig.getUserMobile(this).substring(7);
            tvPhone.setText(phone);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the masking from onCreate, so a number changed while another screen was on top
        // shows up on return.
        if (AfkConfig.getUserMobile(this).length() > 10) {
            String phone = AfkConfig.getUserMobile(this).substring(0, 3) + "****" + AfkConfig.getUserMobile(this).substring(7);
            tvPhone.setText(phone);
        }
    }

    @Override
    public void getInfo(PersonInfoBean bean) {
        personInfoBean = bean;
        // A null bean or null data leaves every label as it was.
        if (null != bean && null != bean.getData()) {
            // Masks the login code only when it has exactly 11 characters, which is a stricter
            // check than the one on the stored mobile.
            if (!TextUtils.isEmpty(bean.getData().getLoginCode()) && bean.getData().getLoginCode().length() == 11) {
                String phone = bean.getData().getLoginCode().substring(0, 3) + "****" + bean.getData().getLoginCode().substring(7);
                tvPhone.setText(phone);
            }
            // Each label offers the opposite action, bind when unbound and unbind when bound.
            if (!bean.getData().isWeixinBind()) {
                tvBindWeixin.setText("绑定微信");
            } else {
                tvBindWeixin.setText("解除微信绑定");
            }
            if (!bean.getData().isQqBind()) {
                tvBindQq.setText("绑定QQ");
            } else {
                tvBindQq.setText("解除QQ绑定");
            }
        }
    }

    @OnClick({R.id.rl_notice, R.id.rl_change_phone, R.id.rl_new_news_notice, R.id.rl_clear_data, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_notice:
                NoticeUtils.openNotice();
                break;
            case R.id.rl_change_phone:
                ModifyCheckPhoneActivity.jumpTo(this, "");
                break;
            case R.id.rl_new_news_notice:
                NewsNoticeActivity.jumpTo(this, "");
                break;
            case R.id.rl_clear_data:
                clearData();
                break;
            case R.id.tv_exit:
                // On confirm the cache is cleared and this screen finishes. An "exit_login"
                // CommonEvent is then posted on the default EventBus for any subscriber that
                // handles logout.
                new CommonChooseDialog(this, new CommonChooseDialog.ClickChooseListener() {
                    @Override
                    public void ClickOk() {
                        DataClearUtils.clearAllCache(SettingActivity.this);
                        SettingActivity.this.finish();
                        EventBus.getDefault().post(new CommonEvent<>("exit_login"));
                    }

                    @Override
                    public void ClickCancal() {

                    }
                }, "确定退出吗?", "取消", "确定").show();
                break;
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so a non-activity Context can start this screen.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void clearData() {
        try {
            // Compares with the formatted string "0M", so an empty cache is detected only when
            // DataClearUtils formats it exactly that way; any exception from the size lookup is
            // only printed.
            if (DataClearUtils.getTotalCacheSize(this).equals("0M")) {
                showToast("无最新缓存");
            } else {
                new CommonChooseDialog(this, new CommonChooseDialog.ClickChooseListener() {
                    @Override
                    public void ClickOk() {
                        // Refreshes the size label right after clearing so it shows the new total.
                        DataClearUtils.clearAllCache(SettingActivity.this);
                        showDataSize(tvData);
                        showToast("缓存清除成功");
                    }

                    @Override
                    public void ClickCancal() {

                    }
                }, "确定要清除缓存吗?", "取消", "确定").show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a fixed prefix before the formatted size; if the lookup throws, the label keeps its
     * previous text.
     */
    public void showDataSize(TextView textView) {
        try {
            textView.setText("所占内存" + DataClearUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
