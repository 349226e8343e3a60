/*
 * Shows the app name and a version line formatted from screens_version with the installed version
 * name. It has no other behaviour. jumpTo opens it from any context and ignores its string
 * argument.
 */
package com.veltatra.aviplatform.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.veltatra.commonlib.AppInfoUtil;
import com.veltatra.uiframe.baseUl.BaseActivity;

/**
 * 关于我们：应用名称和版本号。
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setStatusBarColor(R.color.c_ffffff);
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.screens_version, AppInfoUtil.getVersionName(this)));
    }

    /**
     * @param param1 未使用，调用方传 ""
     */
    public static void jumpTo(Context context, String param1) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        // NEW_TASK lets a non-activity context, such as the application, start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
