/*
 * Edits the merchant's introduction. jumpTo supplies the starting text, and each edit updates a
 * length counter and the complete button's background. Tapping complete sends the trimmed text to
 * the presenter. On saveInfoSuccess the screen posts the same user_update_info tag that
 * BusinessInfoActivity sends, then closes.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.setting.presenter.EditIntroducePresenter;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.uiframe.baseUl.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑简介界面
 */
public class EditIntroduceActivity extends BaseActivity<EditIntroducePresenter> implements EditIntroducePresenter.IEditIntrduceView {

    @BindView(R.id.et_introduce)
    EditText etIntroduce;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    //个人简介
    private static final String ARG_PARAM1 = "param1";
    /**
     * Starting introduction taken from the intent; a missing extra leaves it null, which setText
     * shows as an empty field.
     */
    private String info;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_introduce);
        setStatusBarColor(R.color.c_ffffff);
        ButterKnife.bind(this);
        new EditIntroducePresenter(this).onStart();
        info=getIntent().getStringExtra(ARG_PARAM1);
        // Setting the text fires the bound text watcher, so the counter and button background also
        // reflect the starting text.
        etIntroduce.setText(info);


    }

    @OnTextChanged(R.id.et_introduce)
    public void onTextChanged(CharSequence s){
        dealNextStepStatus();
        // The counter uses the raw length, spaces included, while the button check trims first;
        // for example "  " shows 2 but keeps the inactive background.
        tvLimit.setText(getString(R.string.text_edit_introduce_size_limit,String.valueOf(s.length())));
    }
    /**
     * 处理下一步的成功背景
     */
    public void dealNextStepStatus(){
        //处理按钮的可点击
        if(TextUtils.isEmpty(etIntroduce.getText().toString().trim())){
            tvComplete.setBackground(AfkApplication.getContext().getResources().getDrawable(R.drawable.bg_unlogin_status));
        }else{
            tvComplete.setBackground(AfkApplication.getContext().getResources().getDrawable(R.drawable.bg_login_status));
        }
    }

    @Override
    public void saveInfoSuccess() {
        EventBus.getDefault().post(new CommonEvent<>("user_update_info"));
        finish();
    }

    public static void jumpTo(Context activity,String info){
        Intent intent=new Intent(activity,EditIntroduceActivity.class);
        intent.putExtra(ARG_PARAM1,info);
        // NEW_TASK lets a non-Activity Context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_complete)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_complete:
                // Leading and trailing whitespace is stripped before saving.
                mPresenter.updateMerchantWithoutAudit(etIntroduce.getText().toString().trim());
                break;
        }
    }
}
