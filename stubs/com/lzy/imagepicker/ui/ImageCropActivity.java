// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which Maven Central does not serve: only the members this app calls.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.veltatra.aviplatform.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Crops the first picked image (ImagePicker's selection) inside the configured frame, saves the
 * crop at the configured output size in the crop cache folder and returns it as the only ImageItem.
 */
public class ImageCropActivity extends Activity {
    private ImagePicker mPicker;
    private CropImageView mCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_image_crop);
        mPicker = ImagePicker.getInstance();
        ArrayList<ImageItem> selected = mPicker.getSelectedImages();
        Bitmap bitmap = selected.isEmpty() ? null : decode(selected.get(0).path);
        if (bitmap == null) {
            Toast.makeText(this, R.string.imagepicker_crop_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mCropView = findViewById(R.id.imagepicker_crop_view);
        mCropView.setFocusStyle(mPicker.getStyle());
        mCropView.setFocusWidth(mPicker.getFocusWidth());
        mCropView.setFocusHeight(mPicker.getFocusHeight());
        mCropView.setImageBitmap(bitmap);
        findViewById(R.id.imagepicker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.imagepicker_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    /** Decodes the file at no more than about twice the screen's size. */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int sample = 1;
        while (options.outWidth / (sample * 2) >= metrics.widthPixels && options.outHeight / (sample * 2) >= metrics.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The bitmap is used as stored, while the library's crop screen first turns it by the
        // file's EXIF orientation, so a rotated photo shows and crops sideways here.
        return BitmapFactory.decodeFile(path, options);
    }

    private void saveCrop() {
        // The crop is cut, compressed and written here on the main thread; the library's crop view
        // saves it on a background thread and reports back through a listener.
        Bitmap crop = mCropView.getCropBitmap(mPicker.getOutPutX(), mPicker.getOutPutY(), mPicker.isSaveRectangle());
        boolean png = mPicker.getStyle() == CropImageView.Style.CIRCLE && !mPicker.isSaveRectangle();
        File file = ImagePicker.createFile(mPicker.getCropCacheFolder(this), "IMG_", png ? ".png" : ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            crop.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.imagepicker_crop_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ImageItem item = new ImageItem();
        item.name = file.getName();
        item.path = file.getAbsolutePath();
        item.size = file.length();
        item.width = crop.getWidth();
        item.height = crop.getHeight();
        item.mimeType = png ? "image/png" : "image/jpeg";
        item.addTime = System.currentTimeMillis();
        mPicker.clearSelectedImages();
        mPicker.addSelectedImageItem(item);
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(mPicker.getSelectedImages()));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }
}
