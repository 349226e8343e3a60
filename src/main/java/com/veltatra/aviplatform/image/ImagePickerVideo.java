package com.veltatra.aviplatform.image;

import android.app.Activity;
import android.content.Intent;

import com.veltatra.aviplatform.image.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 图片/视频选择: a singleton builder for the app's picker screen (ImagePickerActivity). start opens it
 * for a result; the chosen file paths come back as a String ArrayList under EXTRA_SELECT_ITEMS.
 * Settings stay on the singleton between uses until they are set again.
 */
public class ImagePickerVideo {
    public static final String EXTRA_SELECT_ITEMS = "selectItems";
    static final String EXTRA_TITLE = "ImagePickerVideo.title";
    static final String EXTRA_SHOW_CAMERA = "ImagePickerVideo.showCamera";
    static final String EXTRA_SHOW_IMAGE = "ImagePickerVideo.showImage";
    static final String EXTRA_SHOW_VIDEO = "ImagePickerVideo.showVideo";
    static final String EXTRA_FILTER_GIF = "ImagePickerVideo.filterGif";
    static final String EXTRA_MAX_COUNT = "ImagePickerVideo.maxCount";
    static final String EXTRA_SINGLE_TYPE = "ImagePickerVideo.singleType";
    static final String EXTRA_IMAGE_LOADER = "ImagePickerVideo.imageLoader";

    private static final ImagePickerVideo INSTANCE = new ImagePickerVideo();

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean filterGif;
    private int maxCount = 1;
    private boolean singleType;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ImageLoader imageLoader;

    public static ImagePickerVideo getInstance() {
        return INSTANCE;
    }

    public ImagePickerVideo setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Offers a camera button that returns a freshly taken photo.
     */
    public ImagePickerVideo showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePickerVideo showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePickerVideo showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePickerVideo filterGif(boolean filterGif) {
        this.filterGif = filterGif;
        return this;
    }

    public ImagePickerVideo setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
        return this;
    }

    /**
     * With true, images and videos cannot be chosen together.
     */
    public ImagePickerVideo setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    /**
     * Paths shown as already chosen when the picker opens.
     */
    public ImagePickerVideo setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths == null ? new ArrayList<>() : imagePaths;
        return this;
    }

    /**
     * Forgets the previously chosen paths.
     */
    public ImagePickerVideo removeAll() {
        imagePaths = new ArrayList<>();
        return this;
    }

    public ImagePickerVideo setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(EXTRA_SHOW_IMAGE, showImage)
                .putExtra(EXTRA_SHOW_VIDEO, showVideo)
                .putExtra(EXTRA_FILTER_GIF, filterGif)
                .putExtra(EXTRA_MAX_COUNT, maxCount)
                .putExtra(EXTRA_SINGLE_TYPE, singleType)
                .putStringArrayListExtra(EXTRA_SELECT_ITEMS, new ArrayList<>(imagePaths))
                .putExtra(EXTRA_IMAGE_LOADER, imageLoader != null ? imageLoader : new GlideLoader());
        activity.startActivityForResult(intent, requestCode);
    }
}
