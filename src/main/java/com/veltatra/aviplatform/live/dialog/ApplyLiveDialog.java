/*
 * Shows a centred, non-cancelable dialog where the user types a reason and asks to go live. The
 * request is sent through the API service's liveReviewer call. The status passed in only picks the
 * layout variant: status 2 shows the failure tip and a resubmit button in place of the first
 * submit button. Both submit buttons check that the reason is not blank, queue the request and
 * close the dialog at once; the result arrives later as a toast.
 */
package com.veltatra.aviplatform.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.R;
import com.veltatra.commonlib.DipUtils;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.networkframe.base.AfkCallback;
import com.veltatra.networkframe.base.AfkDataException;
import com.veltatra.networkframe.base.AfkResponse;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.bigkoo.convenientbanner.utils.ScreenUtil;

import retrofit2.Call;
import retrofit2.Response;

public class ApplyLiveDialog extends Dialog implements View.OnClickListener {

    ImageView tv_cancel;
    ImageView iv_commit;
    ImageView iv_commit_again;
    private TextView tv_apply_fail_tip;
    private EditText et_content;
    private int status;
    public ApplyLiveDialog(Context context, int status) {
        super(context, R.style.dl_dialog_style);
        /* 实例化布局对象 */
        View mView = LayoutInflater.from(AfkApplication.getAppContext()).inflate(R.layout.dialog_apply_live, null);
        setContentView(mView);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the screen width minus 80dp. For example, a 1080px screen at density 3 gives
        // 1080 − 240 = 840px.
        int screenWidth = ScreenUtil.getScreenWidth(AfkApplication.getContext());
        int width = screenWidth - DipUtils.dip2px(AfkApplication.getContext(),80);
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        this.status = status;
        // Back and outside taps are turned off, so the cancel button or a submit is the only way
        // out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tv_cancel = (ImageView) mView.findViewById(R.id.tv_cancel);
        iv_commit = (ImageView) mView.findViewById(R.id.iv_commit);
        iv_commit_again = (ImageView) mView.findViewById(R.id.iv_commit_again);
        tv_apply_fail_tip = (TextView) mView.findViewById(R.id.tv_apply_fail_tip);
        tv_cancel.setOnClickListener(this);
        iv_commit.setOnClickListener(this);
        iv_commit_again.setOnClickListener(this);
        et_content = (EditText) mView.findViewById(R.id.et_content);

        // Any status other than 2 keeps the layout's default first-time submit view.
        if(status ==2){
            tv_apply_fail_tip.setVisibility(View.VISIBLE);
            iv_commit.setVisibility(View.GONE);
            iv_commit_again.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.iv_commit:
                // A reason that is empty after trimming shows a toast and returns before dismiss,
                // so the user can keep typing.
                if(TextUtils.isEmpty(et_content.getText().toString().trim())){
                    ToastUtils.showToast("请输入申请理由");
                    return;
                }
                applyLive(et_content.getText().toString().trim());
                // The dialog closes right after queuing the request and does not wait for the
                // reply. Result toasts are shown after it has gone.
                dismiss();
                break;
            // Resubmit, shown only for status 2, runs the same check and request as the first
            // submit.
            case R.id.iv_commit_again:
                if(TextUtils.isEmpty(et_content.getText().toString().trim())){
                    ToastUtils.showToast("请输入申请理由");
                    return;
                }
                applyLive(et_content.getText().toString().trim());
                dismiss();
                break;
        }
    }

    public void applyLive(String apply_reason){
        // enqueue is asynchronous, so applyLive returns before either callback runs.
        ServiceManager.getApiService().liveReviewer(apply_reason).enqueue(new AfkCallback<AfkResponse>() {
            @Override
            public void onSafeResponse(Call<AfkResponse>call, Response<AfkResponse> response) {
                // The success toast appears only when the body is non-null and reports success. A
                // refusal arrives in onSafeFailure with the server's message already shown; network
                // failures show a failure toast.
                if (response.body() != null && response.body().isSuccess()) {
                    ToastUtils.showToast("提交成功，请等待管理员审核");
                    ApplyLiveDialog.this.dismiss();
                }
            }

            @Override
            public void onSafeFailure(Call<AfkResponse> call, Throwable t) {
                if (!(t instanceof AfkDataException)) {
                    ToastUtils.showToast("提交失败，请重试");
                }
            }
        });
    }
}
