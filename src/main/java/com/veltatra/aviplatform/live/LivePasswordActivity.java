/*
 * Gates entry to a live room behind a password. The live record arrives as a serialized intent
 * extra, and the code typed into VerifyCodeView is compared with its show password. A match on a
 * room whose status is "4" triggers a permission request and then leads to TCAudienceActivity. If
 * the IM SDK is not yet logged in, the code first runs ProfileManager login, V2TIMManager login
 * and TRTCLiveRoom login in that order. Every success and failure branch of that chain ends by
 * opening TCAudienceActivity and finishing this screen, and leaving through the back arrow or back
 * key posts FinishLiveDetailEvent first.
 */
package com.veltatra.aviplatform.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.live.model.FinishLiveDetailEvent;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.BaseApplication;
import com.veltatra.commonlib.Logger;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.uiframe.CommonChooseDialog;
import com.githang.statusbar.StatusBarCompat;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.debug.GenerateTestUserSig;
import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomCallback;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.liveroom.ui.audience.TCAudienceActivity;
import com.tencent.liteav.liveroom.ui.widget.ToastUtil;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.login.model.UserModel;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 直播间密码验证界面
 *
 */
public class LivePasswordActivity extends AppCompatActivity{

    /**
     * Intent extra key for the serializable DynamicDetailBean.DataBean; toLivePasswordActivity
     * writes it and onCreate reads it, so both must use this constant.
     */
    public static final String TAG_LIVE_DATA = "LivePasswordActivity.tag_live_data";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.vv_code)
    VerifyCodeView vvCode;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Expected code, copied from the live record's show password; it is compared with
     * String.equals, so every character must match exactly.
     */
    private String mPassword;
    /**
     * Live status string from the record; only the value "4" lets a correct code proceed.
     */
    private String mStatus;
    private DynamicDetailBean.DataBean mLiveData;
    /**
     * Shared TRTCLiveRoom instance, assigned only in initLiveRoom.
     */
    private TRTCLiveRoom mTRTCLiveRoom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_password);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.c_ffffff));
        // The extra is required: without it mLiveData is null and the next line dereferences it.
        mLiveData = (DynamicDetailBean.DataBean) getIntent().getSerializableExtra(TAG_LIVE_DATA);
        mPassword = mLiveData.getShowPassword();
        mStatus = mLiveData.getLiveStatus();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new FinishLiveDetailEvent());
                finish();
            }
        });

        vvCode.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String code = vvCode.getEditContent();
                Logger.log( "code input complete, length:" + code.length());
                // There are three outcomes: a wrong code or an empty status shows the hint; a
                // right code with status "4" continues; a right code with any other status does
                // nothing at all. Example: with password "1234" and status "2", typing "1234"
                // shows no hint and opens nothing.
                if (code.equals(mPassword) && !TextUtils.isEmpty(mStatus)){
                    if ("4".equals(mStatus)){
                        if ("1".equals(mLiveData.getIsBlack())){//被拉黑
                            ToastUtil.showToast(LivePasswordActivity.this, "你已被拉黑！");
                        }else {
                            getMainfest();
                        }
                        // Posted whether or not the user is blocked, and before the permission
                        // answer arrives, because getMainfest returns as soon as the request is
                        // started.
                        EventBus.getDefault().post(new FinishLiveDetailEvent());
                    }
                }else {
                    tvHint.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void invalidContent() {

            }
        });
    }

    //申请权限
    @SuppressLint("CheckResult")
    public void getMainfest(){
        // request emits one Boolean that is true only when all three permissions are granted, so a
        // single denial leads to the dialog branch.
        RxPermissions rxPermissions = new RxPermissions(this);//申请相应的权限
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储权限
                Manifest.permission.CAMERA,//相机权限
                Manifest.permission.RECORD_AUDIO//麦克风权限
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {//申请权限成功
                    // When IM is already logged in, the audience screen opens directly and the
                    // login chain is skipped.
                    if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                        TCAudienceActivity.toTCAudienceActivity(LivePasswordActivity.this, mLiveData);
                        finish();
                    } else {
                        //已经获取到了权限
                        ProfileManager.getInstance().login(AfkConfig.getUserId(BaseApplication.getAppContext()), AfkConfig.getSdkSign(), new ProfileManager.ActionCallback() {
                            @Override
                            public void onSuccess() {
                                // After a successful profile login the chain continues with
                                // loginRoom, which reads the user id and signature that
                                // ProfileManager now holds; if the profile login fails, the
                                // audience screen opens anyway.
                                loginRoom();
                                Logger.log("进入直播间失败后登录直播个人信息成功");
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                TCAudienceActivity.toTCAudienceActivity(LivePasswordActivity.this, mLiveData);
                                finish();
                            }
                        });
                    }
                } else {//未获取到全部权限
                    // ClickOk only opens the app's system settings page and leaves this screen
                    // open; ClickCancal finishes it.
                    CommonChooseDialog.ClickChooseListener listener = new CommonChooseDialog.ClickChooseListener() {
                        @Override
                        public void ClickOk() {
                            //跳转到应用详情页开启权限
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                        @Override
                        public void ClickCancal() {
                            finish();
                        }
                    };
                    CommonChooseDialog commonChooseDialog = new CommonChooseDialog(
                            LivePasswordActivity.this,listener,
                            "请开启相关权限否则功能无法使用!", "取消", "去开启");
                    commonChooseDialog.show();
                }
            }
        });
    }

    public void loginRoom(){
        // Reads the user model filled by the preceding ProfileManager login, so this must run only
        // after that login succeeds.
        String userId = ProfileManager.getInstance().getUserModel().userId;
        String userSign = ProfileManager.getInstance().getUserModel().userSig;

        V2TIMManager.getInstance().login(userId, userSign, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logger.log("进入直播间失败后CallService登录成功----");
                initLiveRoom();
            }

            @Override
            public void onError(int code, String desc) {
                Logger.log("登录IM失败，所有功能不可用[" + code + "]" + desc);
                // An IM login failure does not block entry; the audience screen still opens.
                TCAudienceActivity.toTCAudienceActivity(LivePasswordActivity.this, mLiveData);
                finish();
            }
        });
    }

    public void initLiveRoom(){
        UserModel userModel = ProfileManager.getInstance().getUserModel();
        mTRTCLiveRoom = TRTCLiveRoom.sharedInstance(BaseApplication.getAppContext());
        /**
         * 初始化trtc sdk
         * sdk appId
         * 用户id
         * 用户签名
         */
        TRTCLiveRoomDef.TRTCLiveRoomConfig config = new TRTCLiveRoomDef.TRTCLiveRoomConfig(false, "请替换成您的业务服务器地址");
        // The callback opens the audience screen for any result code, so a failed room login leads
        // to the same screen as a success.
        mTRTCLiveRoom.login(GenerateTestUserSig.SDKAPPID, userModel.userId, userModel.userSig, config, new TRTCLiveRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                TCAudienceActivity.toTCAudienceActivity(LivePasswordActivity.this, mLiveData);
                finish();
                Logger.log("进入直播间失败后initLiveRoom--callService成功");
            }
        });
    }

    /**
     * Entry point for other screens; the record travels as a Serializable intent extra under
     * TAG_LIVE_DATA.
     */
    public static void toLivePasswordActivity(Activity activity, DynamicDetailBean.DataBean data) {
        Intent intent = new Intent(activity, LivePasswordActivity.class);
        intent.putExtra(LivePasswordActivity.TAG_LIVE_DATA, data);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Posts the same event as the back arrow, so system back and the arrow behave alike.
        EventBus.getDefault().post(new FinishLiveDetailEvent());
        super.onBackPressed();
    }

}
