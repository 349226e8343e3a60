/*
 * Receives callbacks from the WeChat open SDK. Both onCreate and onNewIntent hand the incoming
 * intent to the application's IWXAPI, which then calls onReq or onResp on this activity. onResp
 * closes the screen for every outcome except a successful response whose type is not 2. A user
 * cancel or an auth denial also posts a "third_login_cancel" CommonEvent on the default EventBus
 * so that other screens can react.
 */
package com.veltatra.aviplatform.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.uiframe.baseUl.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AfkApplication.getInstance().getIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this newest intent
        // rather than the one that first started the activity.
        setIntent(intent);
        AfkApplication.getInstance().getIWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only a successful response of type 2 shows the toast and closes the screen. A
                // successful response of any other type leaves the activity open.
                if (baseResp.getType() == 2) {
                    ToastUtils.showToast("分享成功");
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                EventBus.getDefault().post(new CommonEvent<>("third_login_cancel"));
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // finish() only schedules the close and does not return, so the event below is
                // still posted. The result matches the cancel branch despite the reversed order.
                finish();
                EventBus.getDefault().post(new CommonEvent<>("third_login_cancel"));
                break;

            default:
                finish();
                break;
        }


    }


}
