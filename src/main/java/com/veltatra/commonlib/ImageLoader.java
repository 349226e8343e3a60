/*
 * Static helpers that load images into ImageView targets through Glide, plus a few Bitmap
 * conversions. Most URL loaders first pass the address through modifyUrl and return early when it
 * comes back empty. They then build a Glide request with placeholder, error, cache, animation or
 * transformation options and hand it to the view. Many catch the IllegalArgumentException that
 * Glide.with raises for a destroyed Activity and print it. returnBitMap is the only method that
 * touches the shared static bitmap field, which its background thread writes. getScalePicture and
 * loadImageListener receive the decoded result in a SimpleTarget callback instead of binding it
 * straight to a view.
 */
package com.veltatra.commonlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltatra.commonlib.GlideForm.CenterCropRoundCornerTransform;
import com.veltatra.commonlib.GlideForm.GlideRoundedCornersTransform;
import com.veltatra.commonlib.GlideForm.RoundBitmapTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Function: 图片加载
 */

public class ImageLoader {

    private static final String TAG = "ImageLoader";

    /**
     * Holds the bitmap from the most recently finished returnBitMap download. It stays null until
     * one succeeds, and a decode that fails can set it back to null.
     */
    private static Bitmap bitmap;

    /**
     * 在子线程中下载图片，立即返回上一次下载得到的bitmap（可能为空）
     */
    public static Bitmap returnBitMap(final String url) {
        // The download runs on a new thread and this method does not wait for it, so the value
        // returned below is read before that thread has necessarily finished.
        new Thread(() -> {
            URL myFileUrl = null;
            try {
                myFileUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed URL ends the thread without writing the shared field, so the
                // previous bitmap stays in place.
                return;
            }
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                conn = (HttpURLConnection) myFileUrl.openConnection();//强转
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                // decodeStream returns null for data it cannot decode, and that null replaces the
                // earlier bitmap.
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
        // Reads the field as it stands now; for example, the first call returns null even if this
        // download later succeeds.
        return bitmap;
    }

    /**
     * 获取缩放至屏幕宽度的图片
     */
    public static void getScalePicture(Context context, String url, final ImageView imageView) {
        // The bitmap goes to a SimpleTarget rather than straight to the view, so the code can
        // resize the ImageView itself after decoding.
        Glide.with(context)
                .asBitmap()
                .load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);//设置图片
                //图片缩放
                float screen_width = ScreenUtils.getScreenWidth(BaseApplication.getAppContext());
                // This factor stretches the bitmap to the full screen width. For example, a 1080
                // px screen and a 540x300 bitmap give 2.0, so the view becomes 1080x600.
                float multiple = screen_width / resource.getWidth();
                // The int casts truncate, so target_width can end a pixel short of the screen
                // width when the factor is not exact.
                int target_width = (int) (resource.getWidth() * multiple);
                int target_height = (int) (resource.getHeight() * multiple);
                // getLayoutParams returns null for a view that has none, and the assignments below
                // would then throw.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();//获取imageView的布局参数
                layoutParams.width = target_width;//设置宽度
                layoutParams.height = target_height;//设置高度
                imageView.setLayoutParams(layoutParams);//将设置好宽高的布局参数给ImageView
                Logger.log("图片原始宽度:" + resource.getWidth() + "，图片原始高度:" + resource.getHeight() + ",屏幕宽度：" + screen_width + "，缩放比例:" + multiple + "，图片最后高度：" + target_height);
            }
        });
    }

    /**
     * size is a byte limit. The first pass is lossless PNG. Only if that is larger than size does
     * the loop switch to JPEG, trying quality 100, 90 and so on down to 20, and it stops at the
     * first result within size. Once num reaches 10 the loop exits, so the quality-20 output is
     * returned even if it is still larger than size.
     */
    public static byte[] bitmap2Bytes(Bitmap bm ,int size){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int length = 0;
        int num = 100;
        // 超过指定大小时逐步降低JPEG质量重新压缩
        while(true)
        {
            length = baos.toByteArray().length;
            if(length > size && num != 10)
            {
                // reset() discards the previous attempt, so each pass measures only the latest
                // encoding.
                baos.reset();
                bm.compress(Bitmap.CompressFormat.JPEG, num, baos);
                num -= 10;
            }
            else
            {
                break;
            }
        }
        return baos.toByteArray();
    }

    /* 图片加载完成回调 */
    public interface OnLoadImageListener {
        void onComplete(Drawable drawable);
    }

    /**
     * The listener is called only from onResourceReady, so a failed load never reaches it. With a
     * null listener the load still runs but nothing is notified.
     */
    public static void loadImageListener(Context context, String url, final OnLoadImageListener listener) {
        Glide.with(context)
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (listener != null) {
                            if (resource != null) {
                                listener.onComplete(resource);
                            } else
                                listener.onComplete(null);
                        }
                    }
                });

    }


    /**
     * A BitmapDrawable gives back its own Bitmap, and a NinePatchDrawable is drawn into a new
     * bitmap at its intrinsic size. Every other Drawable type, and null, yields null.
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            // Opaque drawables use RGB_565, which has no alpha channel; any other opacity keeps
            // alpha with ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ?
                            Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // The bounds must match the bitmap so that draw() fills the whole canvas rather than
            // using the drawable's earlier bounds.
            drawable.setBounds(0, 0, drawable
                    .getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }


    /**
     * 如果imgUrl为null，则不执行
     * @param activity
     * @param url
     * @param imageView
     * @param placeholder 占位图
     * @param error       加载图片失败展示图
     * @param skipMemoryCache      为false时不使用加载动画
     */
    public static void loadImage(@NonNull Activity activity,
                                 @NonNull String url,
                                 @NonNull ImageView imageView,
                                 @DrawableRes int placeholder,
                                 @DrawableRes int error,
                                 boolean skipMemoryCache) {

        // modifyUrl returns an empty result for both null and empty input, and that ends the call
        // before Glide is touched.
        String imgUrl = modifyUrl(url);
        if (imgUrl.isEmpty()) {
            return;
        }

        try {
            // Neither branch sets a memory-cache option; the flag only picks the animation
            // setting.
            if (skipMemoryCache) {
                Glide.with(activity)
                        .load(imgUrl)
                        .apply(RequestOptions.placeholderOf(placeholder)
                                .error(error))
                        .into(imageView);
            } else {
                Glide.with(activity)
                        .load(imgUrl)
                        .apply(new RequestOptions()
                                .placeholder(placeholder)
                                .error(error)
                                .dontAnimate())
                        .into(imageView);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果imgUrl为null，则不执行
     * @param context
     * @param url
     * @param imageView
     * @param placeholder 占位图
     * @param error       加载图片失败展示图
     * @param skipMemoryCache      两种取值加载方式相同
     */
    public static void loadImage(@NonNull Context context,
                                 @NonNull String url,
                                 @NonNull ImageView imageView,
                                 @DrawableRes int placeholder,
                                 @DrawableRes int error,
                                 boolean skipMemoryCache) {

        String imgUrl = modifyUrl(url);
        if (imgUrl.isEmpty()) {
            return;
        }

        try {
            if (skipMemoryCache) {
                Glide.with(context)
                    .load(imgUrl)
                    .apply(RequestOptions
                            .placeholderOf(placeholder)
                            .error(error))
                    .into(imageView);
            } else {
                Glide.with(context)
                        .load(imgUrl)
                        .apply(RequestOptions
                                .placeholderOf(placeholder)
                                .error(error))
                        .into(imageView);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * 普通加载
     */
    public static void loadImage(Activity activity, String imgUrl, ImageView iv,boolean skipMemoryCache) {
        // The parameter is overwritten with the modified URL, so all later code sees only that
        // form.
        imgUrl = modifyUrl(imgUrl);
        if (imgUrl.isEmpty()) {
            return;
        }

        // A null activity makes the whole call do nothing.
        if (activity != null) {
            try {

                // true adds no options and false applies noAnimation(); neither branch changes any
                // cache setting.
                if(skipMemoryCache){
                    Glide.with(activity)
                            .load(imgUrl)
                            .into(iv);
                }else {
                    Glide.with(activity)
                            .load(imgUrl)
                            .apply(RequestOptions.noAnimation())
                            .into(iv);
                }

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other URL overloads, this one neither runs modifyUrl nor checks for an empty URL,
     * and imgError serves as both placeholder and error drawable. The return values of the apply
     * calls below are discarded, so those options take effect only because apply updates the
     * builder it is called on. When both flags are set, circle cropping is applied after the
     * no-animation option.
     */
    public static void loadImage(Context context,String imgUrl,ImageView iv,boolean skipMemoryCache,boolean isturnImage,int imgError){
        try {
            RequestBuilder<Drawable> builder = Glide.with(context)
                    .load(imgUrl)
                    .apply(RequestOptions
                            .placeholderOf(imgError)
                            .error(imgError));
            if (skipMemoryCache){
                builder.apply(RequestOptions.noAnimation());
            }
            if(isturnImage){
                builder.apply(RequestOptions.bitmapTransform(new CropCircleTransformation()));
            }

            builder.into(iv);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Delegates with false, so the request gets noAnimation(); the delegate checks for a null
     * activity again.
     */
    public static void loadImage(Activity activity, String imgUrl, ImageView iv) {
        if (activity != null) {
            loadImage(activity, imgUrl, iv,false);
        }
    }

    /**
     * The flag works as in the Activity overload, but the load follows the support Fragment's
     * lifecycle.
     */
    public static void loadImage(Fragment fragment, String imgUrl, ImageView iv, boolean skipMemoryCache) {
        String imgUrlModify = modifyUrl(imgUrl);
        if (imgUrlModify.isEmpty())
            return;

        try {
            if (skipMemoryCache)
                Glide.with(fragment)
                        .load(imgUrlModify)
                        .into(iv);
            else
                Glide.with(fragment)
                        .load(imgUrlModify)
                        .apply(RequestOptions.noAnimation())
                        .into(iv);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * errorOf sets only the failure drawable; no placeholder is set.
     */
    public static void loadImage(Fragment fragment, String imgUrl, ImageView iv, int error) {
        String imgUrlModify = modifyUrl(imgUrl);
        if (imgUrlModify.isEmpty())
            return;

        try {
            Glide.with(fragment)
                    .load(imgUrlModify)
                    .apply(RequestOptions.errorOf(error))
                    .into(iv);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes true, so unlike the three-argument Activity overload, no noAnimation option is added.
     */
    public static void loadImage(Fragment fragment, String imgUrl, ImageView iv) {
        loadImage(fragment, imgUrl, iv, true);

    }

    /**
     * The load follows the lifecycle of whatever Context is given; an Application context ties it
     * to the application rather than to a screen.
     */
    public static void loadImage(Context context, String imgUrl, ImageView iv, boolean skipMemoryCache) {
        String imgUrlModify = modifyUrl(imgUrl);
        if (imgUrlModify.isEmpty())
            return;

        try {
            if (skipMemoryCache)
                Glide.with(context)
                        .load(imgUrlModify)
                        .into(iv);
            else
                Glide.with(context)
                        .load(imgUrlModify)
                        .apply(RequestOptions.noAnimation())
                        .into(iv);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 顶部圆角并剪切
     * @param context
     * @param imgUrl
     * @param iv
     * @param padding
     */
    public static void loadTopCornerRounderCenterCrop(Context context,String imgUrl,ImageView iv,int padding){
        // The value returned by optionalTransform is ignored, so this relies on the new
        // RequestOptions being changed in place. Unlike transform, optionalTransform skips
        // resource types the transformation cannot handle instead of failing. There is no URL
        // rewriting, empty check or exception catch in this method.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.optionalTransform(new GlideRoundedCornersTransform(
                padding, GlideRoundedCornersTransform.CornerType.TOP));
        Glide.with(context).load(imgUrl).apply(requestOptions).into(iv);
    }

    /**
     * 设置缓存策略和加载无动画
     */
    public static void loadImage(Context context, String imgUrl, ImageView iv) {
        // Returns early on an empty URL or a null view. DiskCacheStrategy.ALL keeps both the
        // downloaded data and the decoded, transformed result on disk.
        String imgUrlModify = modifyUrl(imgUrl);
        if (imgUrlModify.isEmpty()
                || iv == null)
            return;

        try {
            Glide.with(context)
                    .load(imgUrlModify)
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(iv);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }


    //四个角圆角
    public static void loadRoundTransImage(Context context,
                                           String imgUrl,
                                           ImageView iv,
                                           int leftTop,
                                           int rightTop,
                                           int leftBottom,
                                           int rightBottom) {

        String modifyUrl = modifyUrl(imgUrl);
        if (modifyUrl.isEmpty()) {
            return;
        }

        // The suffix test is case-sensitive and checks the end of the whole string. So a URL
        // ending in capital GIF, or one with a query string after .gif, takes the else branch.
        if(modifyUrl.endsWith("gif")){//gif 图片使用固定的顶部圆角
            // The dp_2 dimension fills the first two arguments and 0 the last two, the slots where
            // the else branch passes leftTop and rightTop, then leftBottom and rightBottom. The
            // caller's four values are ignored for these URLs.
            int radius = context.getResources().getDimensionPixelOffset(R.dimen.dp_2);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundBitmapTransformation(radius, radius, 0, 0));
            Glide.with(context)
                    .load(modifyUrl)
                    .apply(options)
                    .into(iv);
        }else {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundBitmapTransformation(leftTop, rightTop, leftBottom, rightBottom));
            Glide.with(context)
                    .load(modifyUrl)
                    .apply(options)
                    .into(iv);
        }
    }

    /**
     * Loads a drawable resource id directly, with no URL handling and no placeholder or error
     * options.
     */
    public static void loadImage(Context context, @DrawableRes int rescource, ImageView iv) {
        try {
            Glide.with(context)
                    .load(rescource)
                    .into(iv);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 居中裁剪并圆角
     */
    public  static void loadCropCornImage(ImageView imageView,String url,int radius){
        // Uses the application context, so the request follows the application's lifecycle rather
        // than a screen's. transform changes this RequestOptions in place and its return value is
        // unused. There is no modifyUrl call or empty check.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new CenterCropRoundCornerTransform(radius));
        Glide.with(BaseApplication.getAppContext()).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * 圆角处理 整个图片
     * @param context
     * @param imgUrl
     * @param iv
     * @param round
     */
    public static void loadImage(Context context, String imgUrl, ImageView iv,int round) {
        // Only a null context stops the call; an empty URL still reaches Glide as an empty string
        // after modifyUrl.
        String modifyUrl = modifyUrl(imgUrl);
        if (context == null) {
            return;
        }
        try {
            // The second argument is the margin, 0 here, and CornerType.ALL rounds every corner
            // using round as the radius.
            Glide.with(context)
                    .load(modifyUrl)
                    .apply(RequestOptions.bitmapTransform(
                            new RoundedCornersTransformation(round
                                    , 0, RoundedCornersTransformation.CornerType.ALL)))
                    .into(iv);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void loadthumb(Context context, String poturl, ImageView iv) {
        String prourl = modifyUrl(poturl);

        // modifyUrl never returns null, so this is the same empty check the other loaders use.
        if (TextUtils.isEmpty(prourl)) {
            return;
        }
        try {
            Glide.with(context)
                    .load(prourl)
                    .apply(RequestOptions.noAnimation())
                    .into(iv);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载圆形
     * @param context
     * @param imgUrl
     * @param iv
     */
    public static void loadCircle(Context context, String imgUrl, ImageView iv) {
        String imgUrlModify = modifyUrl(imgUrl);
        // Returns on an empty URL, a null context or a null view before any Glide call.
        if (TextUtils.isEmpty(imgUrlModify) || context==null || iv == null)
            return;

        try {
            Glide.with(context)
                    .load(imgUrlModify)
                    .apply(new RequestOptions().circleCrop().dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(iv);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * 按普通图片方式加载gif
     */
    public static void loadGif(Context context, String url, ImageView iv) {
        // Delegates to the three-argument Context overload, whose dontAnimate option makes Glide
        // decode a GIF as a still frame.
        loadImage(context,url,iv);

    }


    /**
     * 使用模糊变换加载图片
     *
     * @param context
     * @param url
     * @param iv
     */

    public static void loadGifSnap(Context context, String url, ImageView iv,BlurTransformation blurTransformation) {
        // The caller supplies the configured BlurTransformation, so the blur settings are not
        // fixed here.
        String gifsnapurl = modifyUrl(url);
        if (gifsnapurl.isEmpty()) {
            return;
        }
        try {
            Glide.with(context)
                    .load(gifsnapurl)
                    .apply(RequestOptions.bitmapTransform(blurTransformation))
                    .into(iv);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载占位图片
     * @param context
     * @param imgUrl
     * @param iv
     * @param placeHolder
     */
    public static void loadImgWithPlaceHoder(Context context,String imgUrl,ImageView iv,int placeHolder){
        String prourl = modifyUrl(imgUrl);

        if (TextUtils.isEmpty(prourl)) {
            return;
        }

        try {
            // The error drawable is a transparent colour resource, so a failed load shows nothing
            // rather than the placeholder.
            Glide.with(context).load(prourl).apply(new RequestOptions().placeholder(placeHolder).error(R.color.transparent).dontAnimate()).into(iv);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }


    public static void loadImgForTransparent(Context context, ImageView iv, String imgurl) {
        String prourl = modifyUrl(imgurl);

        if (TextUtils.isEmpty(prourl)) {
            return;
        }
        try {
            // A transparent colour for both placeholder and error leaves whatever is behind the
            // view visible while loading and after a failure.
            Glide.with(context)
                    .load(prourl)
                    .apply(new RequestOptions()
                            .placeholder(R.color.transparent)
                            .error(R.color.transparent)
                            .dontAnimate())
                    .into(iv);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null and empty input both become an empty string, which most callers treat as their signal
     * to stop.
     */
    private static String modifyUrl(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }
        // For example, a URL ending in /img/ becomes /img/imageView2/0/format/webp/, while any
        // other ending is returned unchanged. File.separator is a forward slash on Android.
        if (imgUrl.endsWith(File.separator)) {//以分隔符结尾时追加webp格式处理参数
            return imgUrl + "imageView2/0/format/webp/";
        } else {
            return imgUrl;
        }
    }


}
