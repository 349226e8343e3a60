/*
 * Runs a real-name verification screen. The user picks or photographs the front and back of an ID
 * card. Each image is compressed and uploaded through AuthenticationPresenter, and the returned
 * URLs are kept in idForent and idBack. Uploading the front also starts recognition, whose result
 * fills the name and ID-number fields. The submit button is enabled only when both URLs and both
 * text fields are non-empty, and this is rechecked after each upload and each edit. On submit, a
 * successful verification triggers a user-state update, after which the screen closes and posts an
 * update event.
 */
package com.veltatra.aviplatform.home.authentication;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.utils.LubanPictureUtils;
import com.veltatra.aviplatform.widget.PictureChooseDialog;
import com.veltatra.commonlib.ImageLoader;
import com.veltatra.commonlib.ImagePickHelper;
import com.veltatra.commonlib.Logger;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.networkframe.bean.ReleaseNewsBean;
import com.veltatra.networkframe.bean.ReleaseNewsUploadFileBean;
import com.veltatra.networkframe.bean.ShenFenZhengForntBean;
import com.veltatra.uiframe.AfkTitleView;
import com.veltatra.uiframe.CommonChooseDialog;
import com.veltatra.uiframe.baseUl.BaseActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AuthenticationActivity extends BaseActivity<AuthenticationPresenter> implements View.OnClickListener, AuthenticationPresenter.AuthenticationView {
    private AuthenticationPresenter presenter;
    private RelativeLayout activity_authentication_relayout;
    private AfkTitleView activity_authentication_title;
    private EditText shimingrenzheng_shenfenzheng,shimingrenzheng_xingming;
    private ImageView actiivty_authentication_fornt,actiivty_authentication_back;
    private TextView activity_authentication_submit;
    /**
     * Server URLs of the uploaded front and back images. The empty string means that side has not
     * been uploaded yet, and both the submit checks and the button-state checks test for it.
     */
    private String idForent = "", idBack = "";
    /**
     * Side the next picked image belongs to: 1 for the front, 2 for the back. It is set on click,
     * read when the compressed image is handed to uploadImage, and echoed back into uploadCover,
     * so a later click before that point changes which side the image is stored as.
     */
    private int type = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        setStatusBarColor(R.color.c_ffffff);
        // Presenter that uses this activity as its view. It must exist before any click or upload
        // result can reach it.
        presenter = new AuthenticationPresenter(this);
        initView();
        // Must run after initView, because it attaches watchers to the EditTexts that initView
        // looks up.
        setChange();



    }

    public void initView(){
        shimingrenzheng_shenfenzheng = (EditText)findViewById(R.id.shimingrenzheng_shenfenzheng);
        shimingrenzheng_xingming = (EditText) findViewById(R.id.shimingrenzheng_xingming);
        activity_authentication_relayout = (RelativeLayout)findViewById(R.id.activity_authentication_relayout);
        activity_authentication_title = (AfkTitleView)findViewById(R.id.activity_authentication_title);
        actiivty_authentication_fornt = (ImageView)findViewById(R.id.actiivty_authentication_fornt);
        actiivty_authentication_back = (ImageView)findViewById(R.id.actiivty_authentication_back);
        activity_authentication_submit = (TextView)findViewById(R.id.activity_authentication_submit);
        // The title view acts as the back control, and clicking it closes the screen.
        activity_authentication_title.setOnClickListener(this);
        actiivty_authentication_fornt.setOnClickListener(this);
        actiivty_authentication_back.setOnClickListener(this);
        activity_authentication_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.actiivty_authentication_fornt://身份证正面

                // The side is recorded before select(), because the picked image only arrives
                // later and asynchronously in onActivityResult.
                type = 1;
                select();
                break;
            case R.id.actiivty_authentication_back://身份证反面

                type = 2;
                select();
                break;
            case R.id.activity_authentication_submit://提交

                // Checks run in the order front, back, name, ID number. The first missing item
                // shows a toast and returns, so only one message appears per tap.
                if (TextUtils.isEmpty(idForent)){
                    ToastUtils.showToast("请上传身份证人像面");
                    return;
                }
                if (TextUtils.isEmpty(idBack)){
                    ToastUtils.showToast("请上传身份证国徽面");
                    return;
                }

                if (TextUtils.isEmpty(shimingrenzheng_xingming.getText().toString().trim())){
                    ToastUtils.showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(shimingrenzheng_shenfenzheng.getText().toString().trim())){
                    ToastUtils.showToast("请输入身份证号");
                    return;
                }
                // Name and number are trimmed the same way they were just checked, so surrounding
                // spaces never reach the request.
                presenter.shenfenrenzheng(idForent,idBack,shimingrenzheng_xingming.getText().toString().trim(),shimingrenzheng_shenfenzheng.getText().toString().trim());
                break;
            case R.id.activity_authentication_title:
                finish();
                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only picker results that carry items, and only for the album/photo request code, are
        // handled. Cancelled picks change nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == ImagePickHelper.IMAGE_PICKER_REQUEST) {
                List images = data.getStringArrayListExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first item is used, which matches the select limit of 1 set in
                // chooseOrTakePic.
                if (images.size() > 0) {
                    // Original file size is logged for comparison with the compressed size below.
                    Logger.log("path压缩前Size:" + new File(((ImageItem) images.get(0)).path).length());
                    LubanPictureUtils.Compress(((ImageItem) images.get(0)).path, new LubanPictureUtils.CompressListener() {
                        @Override
                        public void CompressSuccess(File file) {
                            Logger.log("path压缩后Size:" + file.length());
                            // The limit is applied after compression: 1024 * 1024 * 2 = 2,097,152
                            // bytes. A 2,100,000-byte result is rejected with a toast and never
                            // uploaded.
                            if (file.length() > 1024 * 1024 * 2) {
                                ToastUtils.showToast("图片不得大于2M");
                                return;
                            }
                            // The type passed here is the value at compression time, not
                            // necessarily the value when the pick started.
                            mPresenter.uploadImage(file.getAbsolutePath(),type);
                        }
                    });

                }
            }
        }
    }

    /**
     * Offers album or camera. ImagePicker is a shared instance, so both branches reset the select
     * limit to 1, hide the camera tile and turn cropping off before opening, overriding settings
     * left by other screens.
     */
    public void chooseOrTakePic() {
        new PictureChooseDialog(this, new PictureChooseDialog.ChooseListener() {
            @Override
            public void chooseAlbum() {
                ImagePickHelper.setCropMode(false);
                ImagePicker.getInstance().setSelectLimit(1);
                ImagePicker.getInstance().setShowCamera(false);
                ImagePickHelper.openImageAlbum(AuthenticationActivity.this);
            }

            @Override
            public void takePic() {
                ImagePicker.getInstance().setSelectLimit(1);
                ImagePicker.getInstance().setShowCamera(false);
                ImagePickHelper.setCropMode(false);
                ImagePickHelper.takePhoto(AuthenticationActivity.this);
            }

        }).show();
    }

    public void select(){
        // Storage and camera permissions are requested together. RxPermissions.request emits one
        // Boolean that is true only when every requested permission is granted.
        new RxPermissions(this).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                //没有授权跳转到设置界面
                if (aBoolean) {
                    chooseOrTakePic();
                } else {
                    // When permission is refused, the dialog offers a shortcut to the settings
                    // page. Cancelling does nothing, and the picker is not opened in either case.
                    new CommonChooseDialog(AuthenticationActivity.this, new CommonChooseDialog.ClickChooseListener() {
                        @Override
                        public void ClickOk() {
                            // Opens the system details page for this app's own package, where the
                            // user can grant the permissions.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }

                        @Override
                        public void ClickCancal() {

                        }
                    }, "请开启相关权限否则部分功能无法使用", "取消","去开启").show();
                }
            }
        });
    }

    public static void jumpTo(Context context, String name) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        // NEW_TASK lets this be started from a non-Activity context such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void uploadCover(ReleaseNewsUploadFileBean bean,int type) {
        // Only bizCode "000000" with at least one URL is handled. Other codes or an empty list
        // leave the URLs and button state unchanged without a message.
        if (bean.getBizCode().equals("000000")) {
            if (bean.getData().size() > 0) {
                if (type == 1){
                    // The front URL is stored first, because both the recognition call and the
                    // button check below read it.
                    idForent = bean.getData().get(0);
                    // Recognition is requested with type 1 for the front. Its result reaches
                    // jianceFornt and may overwrite the name and number the user typed.
                    presenter.jianceFornt(idForent,1);
                    // Enabled only when the back URL, name and number are all present. Example:
                    // the front has just uploaded and the back is still empty, so the button stays
                    // grey.
                    if (TextUtils.isEmpty(idBack)||TextUtils.isEmpty(shimingrenzheng_xingming.getText().toString().trim())
                            ||TextUtils.isEmpty(shimingrenzheng_shenfenzheng.getText().toString().trim())){
                        activity_authentication_submit.setEnabled(false);
                        activity_authentication_submit.setTextColor(Color.parseColor("#333333"));
                        activity_authentication_submit.setBackgroundResource(R.drawable.authentication_submit_grey);
                    }else {
                        activity_authentication_submit.setEnabled(true);
                        activity_authentication_submit.setTextColor(Color.parseColor("#ffffff"));
                        activity_authentication_submit.setBackgroundResource(R.drawable.icon_dynamic_submit);
                    }
                    ImageLoader.loadImage(this,idForent,actiivty_authentication_fornt);
                }else {
                    // The back side follows the same button rule with the roles swapped, but no
                    // recognition is requested for it.
                    idBack = bean.getData().get(0);
                    ImageLoader.loadImage(this,idBack,actiivty_authentication_back);
                    if (TextUtils.isEmpty(idForent)||TextUtils.isEmpty(shimingrenzheng_xingming.getText().toString().trim())
                            ||TextUtils.isEmpty(shimingrenzheng_shenfenzheng.getText().toString().trim())){
                        activity_authentication_submit.setEnabled(false);
                        activity_authentication_submit.setTextColor(Color.parseColor("#333333"));
                        activity_authentication_submit.setBackgroundResource(R.drawable.authentication_submit_grey);
                    }else {
                        activity_authentication_submit.setEnabled(true);
                        activity_authentication_submit.setTextColor(Color.parseColor("#ffffff"));
                        activity_authentication_submit.setBackgroundResource(R.drawable.icon_dynamic_submit);
                    }
                };
            }
        }
    }

    /*身份证识别*/
    @Override
    public void jianceFornt(ShenFenZhengForntBean bean) {
        // Fields are filled only when the body, its data and code "000000" are all present. The
        // setText calls fire the watchers from setChange, which recompute the button state.
        if (bean != null && bean.getData() != null) {
            if (bean.getCode().equals("000000")) {
                shimingrenzheng_xingming.setText(bean.getData().getName());
                shimingrenzheng_shenfenzheng.setText(bean.getData().getNumber());
            }
        }
    }

    /**修改用户信息*/
    @Override
    public void saveInfoSuccess() {
        // Subscribers to "user_update_info" can refresh user data. The toast still shows after
        // finish() because it does not depend on this activity's window.
        finish();
        EventBus.getDefault().post(new CommonEvent<>("user_update_info"));
        ToastUtils.showToast("实名认证成功");
    }

    /*实名认证*/
    @Override
    public void renzhengshenfen(ReleaseNewsBean bean) {
        // With a non-null code, success flag and code "000000", the flow continues to
        // updateMerchantWithoutAudit, whose result arrives in saveInfoSuccess. Any other non-null
        // body shows the server's message. A null body does nothing.
        if (bean != null && bean.getCode() != null && bean.isSuccess()) {
            if (bean.getCode().equals("000000")) {
                mPresenter.updateMerchantWithoutAudit();
            }else {
                ToastUtils.toast(bean.getMsg());
            }
        }else if (bean != null) {
            ToastUtils.toast(bean.getMsg());
        }
    }

    /**
     * Installs mirrored watchers on the name and number fields, so the button reflects all four
     * inputs whichever field changes last.
     */
    public void setChange(){
        shimingrenzheng_xingming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only when this field, the trimmed number and both URLs are all
                // non-empty. Example: name "A", number filled, only the front uploaded gives a
                // grey, disabled button. Once the back upload completes, uploadCover enables it.
                if (s.length()>0){
                    if (!TextUtils.isEmpty(shimingrenzheng_shenfenzheng.getText().toString().trim())){
                        if (!TextUtils.isEmpty(idBack)&&!TextUtils.isEmpty(idForent)){
                            activity_authentication_submit.setEnabled(true);
                            activity_authentication_submit.setTextColor(Color.parseColor("#ffffff"));
                            activity_authentication_submit.setBackgroundResource(R.drawable.icon_dynamic_submit);
                        }else {
                            activity_authentication_submit.setEnabled(false);
                            activity_authentication_submit.setTextColor(Color.parseColor("#333333"));
                            activity_authentication_submit.setBackgroundResource(R.drawable.authentication_submit_grey);
                        }

                    }else {
                        activity_authentication_submit.setEnabled(false);
                        activity_authentication_submit.setTextColor(Color.parseColor("#333333"));
                        activity_authentication_submit.setBackgroundResource(R.drawable.authentication_submit_grey);
                    }
                }else {
                    activity_authentication_submit.setEnabled(false);
                    activity_authentication_submit.setTextColor(Color.parseColor("#333333"));
                    activity_authentication_submit.setBackgroundResource(R.drawable.authentication_submit_grey);
                }
            }
        });

        shimingrenzheng_shenfenzheng.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same decision as the name watcher with the fields swapped. Clearing the number
                // always disables the button, whatever else is filled.
                if (s.length()>0){
                    if (!TextUtils.isEmpty(shimingrenzheng_xingming.getText().toString().trim())){
                        if (!TextUtils.isEmpty(idForent)&&!TextUtils.isEmpty(idBack)){
                            activity_authentication_submit.setEnabled(true);
                            activity_authentication_submit.setTextColor(Color.parseColor("#ffffff"));
                            activity_authentication_submit.setBackgroundResource(R.drawable.icon_dynamic_submit);
                        }else {
                            activity_authentication_submit.setEnabled(false);
                            activity_authentication_submit.setTextColor(Color.parseColor("#333333"));
                            activity_authentication_submit.setBackgroundResource(R.drawable.authentication_submit_grey);
                        }

                    }else {
                        activity_authentication_submit.setEnabled(false);
                        activity_authentication_submit.setTextColor(Color.parseColor("#333333"));
                        activity_authentication_submit.setBackgroundResource(R.drawable.authentication_submit_grey);
                    }
                }else {
                    activity_authentication_submit.setEnabled(false);
                    activity_authentication_submit.setTextColor(Color.parseColor("#333333"));
                    activity_authentication_submit.setBackgroundResource(R.drawable.authentication_submit_grey);
                }
            }
        });


    }
}
