/*
 * Confirms a completed phone change with one back button that finishes the screen. ButterKnife
 * binds tvBack and the click handler after the layout is set, and the unbinder is stored in the
 * base class field mUnbinder.
 */
package com.veltatra.aviplatform.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltatra.aviplatform.R;
import com.veltatra.uiframe.baseUl.BaseActivity;

/**
 * 更换手机号成功页，返回设置页（设置页在 onResume 时显示新号码）。
 */
public class ModifyPhoneSuccessActivty extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_success);
        setStatusBarColor(R.color.c_ffffff);
        // Binding must follow setContentView, since it looks up R.id.tv_back in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        // Both earlier steps finished themselves when moving on, so this returns to the screen
        // that started the change.
        finish();
    }

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, ModifyPhoneSuccessActivty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
