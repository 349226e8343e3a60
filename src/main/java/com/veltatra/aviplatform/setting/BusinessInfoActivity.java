/*
 * Shows the merchant's head image, name and introduction, and lets the user replace the head image
 * or open the introduction editor. Profile data arrives through getUserInfo, which fills the views
 * and caches the name and head image in AfkConfig. Replacing the head image runs as a chain: a
 * camera and storage permission check, a choice dialog, the camera or album, a crop step, then
 * loadImage with the cropped path. After that, upLoadSuccess takes the uploaded file list and
 * passes its first URL on, and saveSuccess reloads the profile and posts the update event. Views
 * must be bound in onCreate before any of these callbacks touch them.
 */
package com.veltatra.aviplatform.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltatra.aviplatform.AfkApplication;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.setting.presenter.BusinessInfoPresenter;
import com.veltatra.aviplatform.widget.ChooseAlbumWayDialog;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.commonlib.ImageLoader;
import com.veltatra.commonlib.ImagePickHelper;
import com.veltatra.commonlib.Logger;
import com.veltatra.commonlib.event.CommonEvent;
import com.veltatra.networkframe.bean.MyInfo;
import com.veltatra.networkframe.bean.UpLoadAfkPicBean;
import com.veltatra.networkframe.utils.IMRegisterUtils;
import com.veltatra.uiframe.AfkTitleView;
import com.veltatra.uiframe.CommonChooseDialog;
import com.veltatra.uiframe.SingleSureDialog;
import com.veltatra.uiframe.baseUl.BaseActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人信息界面
 */
public class BusinessInfoActivity extends BaseActivity<BusinessInfoPresenter> implements BusinessInfoPresenter.IMeView {

    /**
     * Each view field below is filled by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind, so none can be used before binding or after unbinding.
     */
    @BindView(R.id.afk_title)
    AfkTitleView afkTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.rl_choose_head)
    RelativeLayout rlChooseHead;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.rl_introduce)
    RelativeLayout rlIntroduce;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rl_marchant_name)
    RelativeLayout rlMarchantName;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Extra key that jumpTo uses to store its string argument in the intent.
     */
    private static final String ARG_PARAM1 = "param1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the binding looks views up
        // under the window's decor view and fails on any that are absent.
        setContentView(R.layout.activity_business_info);
        setStatusBarColor(R.color.c_ffffff);
        ButterKnife.bind(this);
        new BusinessInfoPresenter(this).onStart();
        // Registers for the bus so receEvent can run; permissions are then requested once up
        // front, and a denial only shows a toast.
        regEventBus();
        requestPermission();
    }

    /**
     * 接收事件
     * @param commonEvent
     */
    @Subscribe
    public void receEvent(CommonEvent commonEvent){
        // The event object itself is compared with the tag string; on a match the profile is
        // fetched again.
        if(commonEvent.equals("user_update_info")){
            mPresenter.getPersonInfo();
        }

    }

    @Override
    public void upLoadSuccess(List<UpLoadAfkPicBean.CndFilesBean> file) {
        // An empty or null list is ignored; otherwise only the first file's URL is saved as the
        // new head image.
        if(file!=null&&file.size()>0){
            mPresenter.updateMerchantWithoutAudit(file.get(0).getUrl());
        }
    }

    @Override
    public void saveSuccess() {
        // Reloads this screen's own data first, then broadcasts the update tag to other
        // subscribers.
        mPresenter.getPersonInfo();
        EventBus.getDefault().post(new CommonEvent<>("user_update_info"));
    }

    @Override
    public void getUserInfo(MyInfo info) {
        // A null profile leaves the views and the cached values unchanged.
        if(info!=null){
            ImageLoader.loadCircle(AfkApplication.getContext(),info.getMerchantHeadImg(),ivHead);
            tvName.setText(info.getMerchantNickname());
            tvIntroduce.setText(info.getMerchantIntroduce());
            Logger.log("name:"+info.getMerchantNickname());
            // Head image and name are cached globally before the IM profile is refreshed.
            AfkConfig.setMercahntHeadImage(info.getMerchantHeadImg());
            AfkConfig.setMerchantName(info.getMerchantNickname());
            //更新IM用户信息
            IMRegisterUtils.IMRegisterUpdate();

        }
    }



    public static void jumpTo(Context activity,String param1){
        Intent intent=new Intent(activity,BusinessInfoActivity.class);
        // NEW_TASK is needed because the caller may pass a non-Activity Context, and Android
        // refuses to start an activity from one without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ARG_PARAM1,param1);
        activity.startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, is ignored for both request codes.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // 7: 拍照返回, 8: 裁剪返回
            if (data != null && requestCode == ImagePickHelper.IMAGE_PICKER_REQUEST) {
                data.getStringArrayListExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                //裁剪
                ImagePickHelper.JumpCropImageActivity(BusinessInfoActivity.this);
            }else if(data != null && requestCode == ImagePickHelper.IMAGGE_CROP_REQUEST){
                // Selection is limited to one image before the album opens, so the first item is
                // the cropped image; its path goes to the presenter.
                List multis = data.getStringArrayListExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                String path = ((ImageItem) multis.get(0)).path;
                mPresenter.loadImage(path);

            }
        }

    }

    /**
     * 请求权限
     */
    public void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when both permissions are granted, and false if
        // either is denied.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            showToast("请开启相关权限否则部分功能无法使用!");
                        }
                    }
                });
    }

    @OnClick({R.id.rl_choose_head, R.id.rl_introduce,R.id.rl_marchant_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_choose_head:
                // Permissions are asked for again on each tap, because the user may have revoked
                // them after onCreate.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    //打开选择弹窗
                                    final ChooseAlbumWayDialog chooseAlbumWayDialog = new ChooseAlbumWayDialog(BusinessInfoActivity.this);
                                    chooseAlbumWayDialog.setClickWayListenert(new ChooseAlbumWayDialog.ClickWayListener() {
                                        @Override
                                        public void takePic() {

                                            // Crop mode is turned on for both paths, so every
                                            // chosen or taken photo returns through the crop
                                            // request handled in onActivityResult.
                                            ImagePickHelper.setCropMode(true);
                                            ImagePickHelper.takePhoto(BusinessInfoActivity.this);

                                        }

                                        @Override
                                        public void choosePic() {
                                            ImagePickHelper.setCropMode(true);
                                            ImagePicker.getInstance().setSelectLimit(1);
                                            //相册中不能显示相机了 去相机中选择拍照
                                            ImagePicker.getInstance().setShowCamera(false);
                                            //打开相册
                                            ImagePickHelper.openImageAlbum(BusinessInfoActivity.this);

                                        }
                                    });
                                    chooseAlbumWayDialog.show();

                                } else {
                                    //引导开启相关权限
                                    new CommonChooseDialog(BusinessInfoActivity.this, new CommonChooseDialog.ClickChooseListener() {
                                        @Override
                                        public void ClickOk() {
                                            //打开相关授权页面
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            // A "package:" URI with this app's package name opens
                                            // the system details page for this app, where the
                                            // permissions can be granted by hand.
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void ClickCancal() {
                                        }
                                    }, "请开启相关权限否则部分功能无法使用", "取消", "去开启").show();
                                }
                            }
                        });
                break;
            case R.id.rl_introduce:
                // The introduction shown on screen is passed as the editor's starting text.
                EditIntroduceActivity.jumpTo(BusinessInfoActivity.this,tvIntroduce.getText().toString().toString());
                break;
            case R.id.rl_marchant_name:
                //显示提示信息
                new SingleSureDialog(BusinessInfoActivity.this,new SingleSureDialog.ClickChooseListener(){

                    @Override
                    public void ClickCancal() {

                    }

                    @Override
                    public void ClickOk() {

                    }
                },"商家名称请在供应商管理系统的【账号信息-显示名称】处修改","取消","确认").show();

                break;
        }
    }
}
