/*
 * Offers the live types as three tappable rows. A tap maps the row to a type code and opens
 * PublishLiveActivity with it, and this screen stays open underneath. receEvent subscribes to
 * CommonEvent on the event bus and finishes the screen when its check passes.
 */
package com.veltatra.aviplatform.dynamic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.live.PublishLiveActivity;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.uiframe.baseUl.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选择直播类型，再去创建直播（PublishLiveActivity 把类型作为 liveType 提交）：
 * 1 互动直播（聊天、简介），2 培训直播（简介、商品，可 PC 开播），3 带货直播（聊天、简介、商品）。
 */
public class ChooseLiveTypeActivity extends BaseActivity implements View.OnClickListener {

    public static final int LIVE_TYPE_INTERACT = 1;
    public static final int LIVE_TYPE_TRAIN = 2;
    public static final int LIVE_TYPE_GOODS = 3;

    @Override
    protected boolean usedEventBus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_live_type);
        setStatusBarColor(R.color.c_ffffff);
        findViewById(R.id.rl_live_interact).setOnClickListener(this);
        findViewById(R.id.rl_live_train).setOnClickListener(this);
        findViewById(R.id.rl_live_goods).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three rows get this listener, so the final else stands for the goods row.
        int liveType;
        if (v.getId() == R.id.rl_live_interact) {
            liveType = LIVE_TYPE_INTERACT;
        } else if (v.getId() == R.id.rl_live_train) {
            liveType = LIVE_TYPE_TRAIN;
        } else {
            liveType = LIVE_TYPE_GOODS;
        }
        // 新建直播：不带 TAG_LIVE_ID，类型放在 PublishLiveActivity 读取 liveType 的 TAG_FROM_WHERE 里
        Intent intent = new Intent(this, PublishLiveActivity.class);
        // The code 1, 2 or 3 from the constants above is the only extra passed on.
        intent.putExtra(PublishLiveActivity.TAG_FROM_WHERE, liveType);
        startActivity(intent);
    }

    /**
     * 直播创建成功后 PublishLivePresenter 发出 close_activity，本页随之关闭。
     */
    @Subscribe
    public void receEvent(CommonEvent event) {
        if (event.equals("close_activity")) {
            finish();
        }
    }

    /**
     * Opens the screen with no extras; onCreate reads nothing from the intent.
     */
    public static void jumpTo(Activity activity) {
        activity.startActivity(new Intent(activity, ChooseLiveTypeActivity.class));
    }
}
