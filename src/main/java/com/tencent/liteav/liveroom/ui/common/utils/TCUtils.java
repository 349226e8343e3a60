/*
 * Shared helpers for the live room screens: loading a network image with a fallback drawable, and
 * checking camera and microphone permissions before co-hosting. The permission check requests only
 * what is missing, under REQUEST_CODE_RECORD, and tells the caller through its return value
 * whether to go on now or wait for the permission result.
 */
package com.tencent.liteav.liveroom.ui.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class TCUtils {
    /**
     * 申请摄像头、麦克风权限的请求码（TCAudienceActivity.onRequestPermissionsResult 处理 100）
     */
    public static final int REQUEST_CODE_RECORD = 100;

    /**
     * 加载网络图片；地址为空或加载失败时显示 defaultResId
     */
    public static void showPicWithUrl(Context context, ImageView imageView, String url, int defaultResId) {
        // With no context or target view, nothing is loaded and the call returns silently.
        if (context == null || imageView == null) {
            return;
        }
        // An empty or null address shows the fallback at once, without starting a Glide request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(defaultResId).error(defaultResId))
                .into(imageView);
    }

    /**
     * 连麦前检查摄像头与麦克风权限；缺少时发起申请并返回 false
     */
    public static boolean checkRecordPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            // Only permissions not yet granted are collected, so the dialog asks for just the
            // missing ones.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request is asynchronous. A false return means the caller must wait for
        // onRequestPermissionsResult with code 100 before starting to record.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_RECORD);
        return false;
    }
}
