/*
 * Runs a notification settings screen with four toggle switches. onCreate inflates the layout,
 * binds the toggles and registers their listeners in init. onResume then sets the first toggle
 * from NoticeUtils.IsHasopenNotice each time the screen returns to the front, so it follows
 * whatever state the user left it in elsewhere. SettingActivity opens this screen through jumpTo.
 */
package com.veltatra.aviplatform.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.utils.NoticeUtils;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.uiframe.ToggleButton;
import com.veltatra.uiframe.baseUl.BaseActivity;

public class NewsNoticeActivity extends BaseActivity {

    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.btn_news_notice)
    ToggleButton btnNewsNotice;
    @BindView(R.id.btn_chat_trade)
    ToggleButton btnChatTrade;
    @BindView(R.id.btn_hudong)
    ToggleButton btnHudong;
    @BindView(R.id.btn_sport)
    ToggleButton btnSport;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_news_notice);
        this.setStatusBarColor(R.color.c_ffffff);
        // Binding must happen before init, which dereferences the toggle fields; without it they
        // would still be null.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NoticeUtils.IsHasopenNotice(this)) {
            btnNewsNotice.setToggleOn();
        } else {
            btnNewsNotice.setToggleOff();
        }
    }

    private void init() {
        // Both branches call NoticeUtils.openNotice, so switching either way takes the same path;
        // the toggle is read back from NoticeUtils on the next onResume.
        btnNewsNotice.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    NoticeUtils.openNotice();
                } else {
                    NoticeUtils.openNotice();
                }
            }
        });
        btnChatTrade.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {

            }
        });
        btnHudong.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {

            }
        });
        // Only shows a toast naming the new state; no setting is stored here.
        btnSport.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    ToastUtils.showToast("打开");
                } else {
                    ToastUtils.showToast("关闭");
                }
            }
        });
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity Context; param1 is put under the
     * extra key held in ARG_PARAM1.
     */
    public static void jumpTo(Context context, String param1) {
        Intent intent = new Intent(context, NewsNoticeActivity.class);
        intent.putExtra(ARG_PARAM1, param1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
