/*
 * Lists the user's enterprises and lets them switch to another. jumpTo passes the current
 * enterprise id as an intent extra. A SwitchPresenter loads the list and calls getEnterpriseInfo,
 * which hands the data and that id to the adapter and links the adapter's selection callback to
 * switchEnterPrise. On switchSuccess the screen posts an event_switch_enterprise CommonEvent on
 * the default EventBus and then finishes. The title bar's back button is off, and a close icon on
 * the right finishes the screen instead.
 */
package com.veltatra.aviplatform.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.adapter.SwitchEnterpriseAdapter;
import com.veltatra.aviplatform.home.presenter.SwitchPresenter;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.networkframe.bean.EnterprisesBean;
import com.veltatra.uiframe.AfkTitleView;
import com.veltatra.uiframe.baseUl.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 切换企业
 */
public class SwitchEnterpriseActivity extends BaseActivity<SwitchPresenter> implements SwitchPresenter.ISwitchView {

    @BindView(R.id.atv_title)
    AfkTitleView atvTitle;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private SwitchEnterpriseAdapter adapter;

    /**
     * The extra key shared by jumpTo, which writes it, and onCreate, which reads it.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_enterprise);
        setStatusBarColor(R.color.c_ffffff);
        mUnbinder = ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setLayoutManager(linearLayoutManager);
        // The loading indicator is shown before the presenter starts and is closed only in
        // getEnterpriseInfo.
        showLoading();
        adapter = new SwitchEnterpriseAdapter(this);
        recycleview.setAdapter(adapter);
        // This is null if the activity was started without the extra.
        mParam1 = getIntent().getStringExtra(ARG_PARAM1);
        SwitchPresenter switchPresenter = new SwitchPresenter(this);
        switchPresenter.onStart();
        // Replaces the default back control with a right-side close icon that calls finish().
        atvTitle.setBackEnabled(false);
        ImageView iv_back = new ImageView(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_back.setImageResource(R.drawable.close_page);
        atvTitle.addRightView(iv_back);
    }

    /**
     * 打开切换企业页面
     *
     * @param param1 当前企业ID
     */
    public static void jumpTo(Context context, String param1) {
        Intent intent = new Intent(context, SwitchEnterpriseActivity.class);
        intent.putExtra(ARG_PARAM1, param1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void getEnterpriseInfo(EnterprisesBean bean) {
        closeLoading();
        // Passes the current enterprise id along with the list, then redraws the whole list.
        adapter.setData(bean.getData(), mParam1);
        adapter.notifyDataSetChanged();
        if (adapter != null) {
            // The listener is set again on every result. A tapped entry's id goes straight to the
            // presenter's switch request.
            adapter.setSwitchNameListener(new SwitchEnterpriseAdapter.SwitchNameListener() {
                @Override
                public void getSwitchID(String id) {
                    mPresenter.switchEnterPrise(id);
                }
            });
        }
    }

    @Override
    public void switchSuccess(String bean) {
        // Announces the switch on the default EventBus before closing, so any subscriber to this
        // event can react.
        EventBus.getDefault().post(new CommonEvent<String>("event_switch_enterprise"));
        finish();
    }
}
