/*
 * Second step of changing the phone number. The user enters a new number and its SMS code; the
 * presenter validates the code, rebinds the account, then the success page opens and this screen
 * finishes. Each tap on either button first checks the typed number: it must pass
 * RegUtils.isMobileNO and differ from the stored user mobile. The presenter calls
 * sendVerifiCodeSuccess to start the resend countdown and saveInfoSuccess once rebinding succeeds.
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
import com.veltatra.aviplatform.setting.presenter.ModifyPhonePresenter;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.RegUtils;
import com.veltatra.commonlib.VerCodeDownTimerUtils;
import com.veltatra.uiframe.baseUl.BaseActivity;

/**
 * 更换手机号第二步：输入新手机号和短信验证码，校验通过后由 ModifyPhonePresenter 换绑（ReplacePhone），
 * 成功后进入成功页。
 */
public class ModifyPhoneActivity extends BaseActivity<ModifyPhonePresenter> implements ModifyPhonePresenter.IModifyPhoneView, View.OnClickListener {


    private EditText etPhone;
    private EditText etCode;
    private TextView tvSendCode;
    private VerCodeDownTimerUtils downTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        setStatusBarColor(R.color.c_ffffff);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        tvSendCode.setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        new ModifyPhonePresenter(this).onStart();
    }

    @Override
    public void onClick(View v) {
        // Checked before the tapped button is identified, so an invalid or unchanged number blocks
        // both sending a code and completing.
        String phone = etPhone.getText().toString().trim();
        if (!RegUtils.isMobileNO(phone)) {
            showToast(getString(R.string.screens_phone_error));
            return;
        }
        // The trimmed input is compared with the stored mobile; the current number is refused
        // because there would be nothing to change.
        if (phone.equals(AfkConfig.getUserMobile(this))) {
            showToast(getString(R.string.screens_phone_same));
            return;
        }
        if (v.getId() == R.id.tv_send_code) {
            mPresenter.sendVerifiCode(phone);
        } else if (v.getId() == R.id.tv_complete) {
            String code = etCode.getText().toString().trim();
            // An empty code is rejected locally so no validation request is sent.
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.screens_code_empty));
                return;
            }
            // 校验通过后 presenter 接着调用 ReplacePhone
            mPresenter.MobileValidate(phone, code);
        }
    }

    @Override
    public void sendVerifiCodeSuccess() {
        etCode.requestFocus();
        // The timer returned by countDown is stored so onDestroy can cancel it.
        downTimer = LoginActivity.countDown(tvSendCode, downTimer);
    }

    @Override
    public void saveInfoSuccess() {
        ModifyPhoneSuccessActivty.jumpTo(this);
        // Finishing means the success page's back button skips this step.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (downTimer != null) {
            // Stops the countdown so it no longer touches tvSendCode after the screen is
            // destroyed.
            downTimer.cancel();
        }
        super.onDestroy();
    }

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, ModifyPhoneActivity.class);
        // NEW_TASK allows starting from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
