/*
 * Configures the shared ImagePicker singleton and opens its grid, camera and crop screens for a
 * result. initImagePicker must run before setCropMode, which does nothing while the stored picker
 * reference is null. Callers match IMAGE_PICKER_REQUEST or IMAGGE_CROP_REQUEST in
 * onActivityResult, and picking and taking a photo share one code. The focus sizes are computed
 * once, when the class is initialised, from the application context.
 */
package com.veltatra.commonlib;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.veltatra.commonlib.GlideForm.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePickHelper {

    public static final int IMAGE_PICKER_REQUEST = 7;
    public static final int IMAGGE_CROP_REQUEST = 8;


    /**
     * Screen width minus DipUtils.dip2px for 25; for example, a 1080 px screen and a result of 75
     * give 1005. Both focus fields are public and non-final, so outside code can change them
     * before setCropMode reads them.
     */
    public static int focusWidth = ScreenUtils.getScreenWidth(BaseApplication.getAppContext())
            - DipUtils.dip2px(BaseApplication.getAppContext(),25);
    public static int focusHeight = DipUtils.dip2px(BaseApplication.getAppContext(),200);

    /**
     * Passed to setSelectLimit, so only one image can be chosen.
     */
    private static int MAX_IMG_COUNT = 1;
    private static ImagePicker imagePicker;

    public static void initImagePicker() {
        imagePicker = ImagePicker.getInstance();//获取单例
        imagePicker.setImageLoader(new GlideImageLoader());//加载方式
        imagePicker.setShowCamera(false);//是否图库里显示拍照的Item
        imagePicker.setCrop(false);//裁剪
        imagePicker.setSaveRectangle(true);//是否按矩形区域保存（不然都是按照原图保存）
        imagePicker.setSelectLimit(MAX_IMG_COUNT);//能选择数量
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//矩形
    }

    /**
     * Circle mode uses focusWidth for both sides, giving a square frame. Rectangle mode uses
     * focusWidth by focusHeight. In both modes the output size equals the frame size.
     */
    public static void setCropMode(boolean isCircle){
        if(imagePicker != null){
            if(isCircle){
                imagePicker.setFocusWidth(focusWidth);
                imagePicker.setFocusHeight(focusWidth);  //注意 圆型时 輸入框尺寸要是等边
                imagePicker.setOutPutX(focusWidth);
                imagePicker.setOutPutY(focusWidth);
            }else {
                imagePicker.setFocusWidth(focusWidth);
                imagePicker.setFocusHeight(focusHeight);
                imagePicker.setOutPutX(focusWidth);
                imagePicker.setOutPutY(focusHeight);
            }
        }
    }

    //==================通用打开相册
    public static void openImageAlbum(Activity activity){
        Intent intent = new Intent(activity, ImageGridActivity.class);
        intent.putExtra(ImagePicker.EXTRA_TAKE, false); // 是否是直接打开相机
        activity.startActivityForResult(intent, IMAGE_PICKER_REQUEST);
    }

    //==================通用打开相册
    public static void openImageAlbum(Fragment fragment){
        // This overload takes android.app.Fragment, while JumpCropImageActivity takes the
        // support-library Fragment. No EXTRA_TAKE extra is added, so the grid screen uses its
        // default.
        Intent ablum_intent = new Intent(fragment.getActivity(), ImageGridActivity.class);
        fragment.startActivityForResult(ablum_intent, IMAGE_PICKER_REQUEST);
    }

    //直接拍照  拍照结束会回到	onActivityResult
    public static void takePhoto(Fragment fragment){
        Intent photo_intent = new Intent(fragment.getActivity(), ImageGridActivity.class);
        photo_intent.putExtra(ImagePicker.EXTRA_TAKE, true); // 是否是直接打开相机
        fragment.startActivityForResult(photo_intent, IMAGE_PICKER_REQUEST);
    }
    //直接拍照  拍照结束会回到	onActivityResult
    public static void takePhoto(Activity activity){
        Intent photo_intent = new Intent(activity, ImageGridActivity.class);
        photo_intent.putExtra(ImagePicker.EXTRA_TAKE, true); // 是否是直接打开相机
        activity.startActivityForResult(photo_intent, IMAGE_PICKER_REQUEST);
    }

    //跳转剪切图片界面
    public static void JumpCropImageActivity(Activity activity){
        // No extras are added; the result comes back under IMAGGE_CROP_REQUEST.
        Intent intent = new Intent(activity, ImageCropActivity.class);
        activity.startActivityForResult(intent, IMAGGE_CROP_REQUEST);
    }

    public static void JumpCropImageActivity(android.support.v4.app.Fragment fragment){
        Intent intent = new Intent(fragment.getActivity(), ImageCropActivity.class);
        fragment.startActivityForResult(intent, IMAGGE_CROP_REQUEST);
    }

}
