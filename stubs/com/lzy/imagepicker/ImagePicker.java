// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which Maven Central does not serve: only the members this app calls.
package com.lzy.imagepicker;

import android.content.Context;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The picker's settings, shared by its screens, and the images picked in the current session.
 * ImageGridActivity and ImageCropActivity return their images as an ArrayList of ImageItem under
 * {@link #EXTRA_RESULT_ITEMS}, with result code {@link #RESULT_CODE_ITEMS}.
 */
public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** Boolean extra of ImageGridActivity: open the camera at once instead of the image grid. */
    public static final String EXTRA_TAKE = "TAKE";

    private static ImagePicker sInstance;

    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean saveRectangle;
    private int selectLimit = 9;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();

    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /** Whether the grid's first cell takes a photo. */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    /** Whether a single picked image goes through ImageCropActivity before it is returned. */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    /** Whether a circle crop is saved as its whole square instead of clipped to the circle. */
    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    /** Width in px of the crop frame; 0 leaves it to the crop view. */
    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutPutX() {
        return outPutX;
    }

    /** Width in px of the saved crop; 0 keeps the cropped region's own size. */
    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public boolean isSelect(ImageItem item) {
        return selectedImages.contains(item);
    }

    public void addSelectedImageItem(ImageItem item) {
        if (!selectedImages.contains(item)) {
            selectedImages.add(item);
        }
    }

    public void removeSelectedImageItem(ImageItem item) {
        selectedImages.remove(item);
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    public File getCropCacheFolder(Context context) {
        return new File(context.getCacheDir(), "ImagePicker/cropTemp");
    }

    /** A new file in the folder (made if missing) named prefix + time + suffix. */
    public static File createFile(File folder, String prefix, String suffix) {
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        return new File(folder, prefix + time + suffix);
    }
}
