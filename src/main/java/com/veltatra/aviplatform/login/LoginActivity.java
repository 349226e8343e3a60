/*
 * Both buttons share one onClick, which checks the phone number first and then asks LoginPresenter
 * either for an SMS code or for a login with phone and code. The presenter answers through
 * ILoginView: sendVerifiCodeSuccess starts the resend countdown and loginSuccess leaves the
 * screen. downTimer holds the running countdown, so a new one cancels the old and onDestroy stops
 * it.
 */
package com.veltatra.aviplatform.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltatra.aviplatform.MainActivity;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.login.presenter.LoginPresenter;
import com.veltatra.aviplatform.webview.H5Url;
import com.veltatra.aviplatform.webview.SimpleWebviewActivity;
import com.veltatra.aviplatform.widget.PrivacyDialog;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.RegUtils;
import com.veltatra.commonlib.VerCodeDownTimerUtils;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.commonlib.event.EventConstants;
import com.veltatra.uiframe.AgrementPrivacyView;
import com.veltatra.uiframe.baseUl.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面：手机号 + 短信验证码登录。它是应用的启动页：首次启动先弹隐私政策，不同意则退出；
 * 已登录过（hasLoginBusiness）则直接进入首页。也由 LoginAction 或 jumpTo 打开；H5 页面打开时（FROM_H5）
 * 总显示表单，登录后发 user_h5_login_success 并回到页面。
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginPresenter.ILoginView, View.OnClickListener {

    /**
     * Extra key written by jumpTo and read in onCreate.
     */
    private static final String ARG_FROM = "param1";
    /** jumpTo 的打开方：H5 页面 */
    public static final String FROM_H5 = "H5_Login";
    /**
     * 验证码倒计时 60 秒
     */
    private static final long CODE_COUNT_DOWN = 60 * 1000L;

    private EditText etPhone;
    private EditText etCode;
    private TextView tvSendCode;
    private VerCodeDownTimerUtils downTimer;
    private boolean fromH5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBarColor(R.color.c_ffffff);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        tvSendCode.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        new LoginPresenter(this).onStart();
        // Any other value, null included, counts as a normal launch.
        fromH5 = FROM_H5.equals(getIntent().getStringExtra(ARG_FROM));
        // The links in tv_agreement open the user agreement and privacy policy pages, joined by
        // the text "和".
        new AgrementPrivacyView(this, (TextView) findViewById(R.id.tv_agreement), new AgrementPrivacyView.ClickInfoListener() {
            @Override
            public void ClickAgreeInfo() {
                SimpleWebviewActivity.jumpTo(LoginActivity.this, H5Url.USER_AGREEMENT);
            }

            @Override
            public void ClickPrivacyInfo() {
                SimpleWebviewActivity.jumpTo(LoginActivity.this, H5Url.PRIVACY_POLICY);
            }
        }, false, "和").useAgrement(R.color.c_ff5933);

        // On a launch before consent only the dialog runs; agreeing records consent and keeps the
        // form, so automatic entry to the home screen starts from the next launch.
        if (!AfkConfig.getAgreePrivacyStatus(this)) {
            new PrivacyDialog(this, new PrivacyDialog.ChooseListener() {
                @Override
                public void ClickAgree() {
                    AfkConfig.setAgreePrivacyStatus(LoginActivity.this, true);
                }

                @Override
                public void ClickunAgree() {
                    // 不同意隐私政策不能使用应用
                    finish();
                }
            }).show();
        } else if (AfkConfig.hasLoginBusiness() && !fromH5) {
            // 已登录：启动时直接进入首页
            loginSuccess(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Checked for both buttons, so even asking for a code needs a valid mobile number.
        String phone = etPhone.getText().toString().trim();
        if (!RegUtils.isMobileNO(phone)) {
            showToast(getString(R.string.screens_phone_error));
            return;
        }
        if (v.getId() == R.id.tv_send_code) {
            mPresenter.sendVerifiCode(phone);
        } else if (v.getId() == R.id.tv_login) {
            String code = etCode.getText().toString().trim();
            // Only emptiness is checked here.
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.screens_code_empty));
                return;
            }
            mPresenter.loginByPhone(phone, code);
        }
    }

    @Override
    public void loginSuccess(boolean isRegister) {
        // A login opened from H5 posts the event in place of opening MainActivity; in both cases
        // this screen finishes.
        if (fromH5) {
            EventBus.getDefault().post(new CommonEvent(EventConstants.EVENT_USER_H5_LGOIN_SUCCESS));
        } else {
            MainActivity.jumpTo(this);
        }
        finish();
    }

    @Override
    public void sendVerifiCodeSuccess() {
        etCode.requestFocus();
        // Replaces any countdown still running and keeps the new one, so onDestroy can cancel it.
        downTimer = countDown(tvSendCode, downTimer);
    }

    /**
     * 倒计时期间不能重复获取: the send-code button counts down and can be tapped again at the end.
     */
    public static VerCodeDownTimerUtils countDown(TextView sendCode, VerCodeDownTimerUtils running) {
        // Cancels the old timer so two countdowns never write to the same button.
        if (running != null) {
            running.cancel();
        }
        sendCode.setEnabled(false);
        // Runs for CODE_COUNT_DOWN, 60000 ms, ticking every 1000 ms.
        VerCodeDownTimerUtils timer = new VerCodeDownTimerUtils(CODE_COUNT_DOWN, 1000, new VerCodeDownTimerUtils.DownEndListener() {
            @Override
            public void downEnd() {
                sendCode.setEnabled(true);
                sendCode.setText(R.string.screens_resend_code);
            }

            @Override
            public void downCurrent(String downTime) {
                // The string VerCodeDownTimerUtils hands over is used as it is in the countdown
                // text.
                sendCode.setText(sendCode.getContext().getString(R.string.screens_code_count_down, downTime));
            }
        });
        timer.start();
        return timer;
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so they no longer update the button once the screen is destroyed.
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * @param from 打开方：FROM_H5 或空
     */
    public static void jumpTo(Context context, String from) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(ARG_FROM, from);
        // NEW_TASK allows starting from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
