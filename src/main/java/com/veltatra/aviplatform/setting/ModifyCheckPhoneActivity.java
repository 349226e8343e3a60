/*
 * First step of changing the bound phone number. It sends an SMS code to the current number,
 * checks the typed code, then opens ModifyPhoneActivity and closes itself. The number comes from
 * the launch intent or, when that is empty, from the stored user mobile; both buttons refuse to
 * act while it is still empty. The presenter calls back sendVerifiCodeSuccess to start the resend
 * countdown and VerifyPhoneSuccess to move on.
 */
package com.veltatra.aviplatform.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.login.LoginActivity;
import com.veltatra.aviplatform.setting.presenter.ModifiCheckPhonePresenter;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.VerCodeDownTimerUtils;
import com.veltatra.uiframe.baseUl.BaseActivity;

/**
 * 更换手机号第一步：给当前绑定的手机号发短信验证码并校验，通过后进入新手机号页面。
 */
public class ModifyCheckPhoneActivity extends BaseActivity<ModifiCheckPhonePresenter> implements ModifiCheckPhonePresenter.IModifyCheckPhoneView, View.OnClickListener {

    private static final String ARG_PHONE = "param1";

    private EditText etCode;
    private TextView tvSendCode;
    private VerCodeDownTimerUtils downTimer;
    /**
     * 当前绑定的手机号
     */
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_check_phone);
        setStatusBarColor(R.color.c_ffffff);
        etCode = findViewById(R.id.et_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        tvSendCode.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        new ModifiCheckPhonePresenter(this).onStart();
        phone = getIntent().getStringExtra(ARG_PHONE);
        // An intent extra that is null or empty falls back to the locally saved login mobile.
        if (TextUtils.isEmpty(phone)) {
            phone = AfkConfig.getUserMobile(this);
        }
        // Only values longer than 10 characters are masked: the first three, four stars, then
        // everything from index 7, so 13812345678 becomes 138****5678. Shorter values are shown as
        // is, which keeps the substring indexes in range.
        TextView tvPhone = findViewById(R.id.tv_phone);
        // 与设置页相同的掩码：138****5678
        tvPhone.setText(phone.length() > 10 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
    }

    @Override
    public void onClick(View v) {
        // Checked before either button, so no send or validation request goes out without a
        // number.
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.screens_phone_unknown));
            return;
        }
        if (v.getId() == R.id.tv_send_code) {
            mPresenter.sendVerifiCode(phone);
        } else if (v.getId() == R.id.tv_next) {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.screens_code_empty));
                return;
            }
            // Only a successful check calls back here, into VerifyPhoneSuccess.
            mPresenter.MobileValidate(phone, code);
        }
    }

    @Override
    public void sendVerifiCodeSuccess() {
        etCode.requestFocus();
        // The timer returned by countDown is kept so onDestroy can cancel it.
        downTimer = LoginActivity.countDown(tvSendCode, downTimer);
    }

    @Override
    public void VerifyPhoneSuccess() {
        ModifyPhoneActivity.jumpTo(this);
        // Finishing removes this step from the back stack, so pressing back on the next step does
        // not return to code entry.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the screen is torn down so the countdown stops updating tvSendCode once
        // the screen is gone.
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * @param phone 要校验的手机号，为空时用本地保存的登录手机号
     */
    public static void jumpTo(Context context, String phone) {
        Intent intent = new Intent(context, ModifyCheckPhoneActivity.class);
        // A null or empty value makes onCreate use the stored mobile instead.
        intent.putExtra(ARG_PHONE, phone);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
