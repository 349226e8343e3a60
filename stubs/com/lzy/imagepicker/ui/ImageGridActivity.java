// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which Maven Central does not serve: only the members this app calls.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.util.ProviderUtil;
import com.lzy.imagepicker.util.Utils;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;
import com.veltatra.aviplatform.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images (newest first) in a grid, optionally after a camera cell; tapping a
 * cell selects it, up to the picker's select limit, and "完成" returns the selection. With the
 * boolean extra {@link ImagePicker#EXTRA_TAKE} it opens the camera at once and returns the photo.
 * A single image goes through ImageCropActivity first when the picker crops.
 */
public class ImageGridActivity extends Activity {
    private static final int SPAN_COUNT = 4;
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_CROP = 1002;
    private static final String STATE_TAKE_FILE = "takeImageFile";

    private ImagePicker mPicker;
    private final List<ImageItem> mImages = new ArrayList<>();
    private Button mBtnComplete;
    private GridAdapter mAdapter;
    private File mTakeImageFile;
    private boolean mDirectPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_image_grid);
        mPicker = ImagePicker.getInstance();
        mDirectPhoto = getIntent().getBooleanExtra(ImagePicker.EXTRA_TAKE, false);
        mBtnComplete = findViewById(R.id.imagepicker_complete);
        mBtnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPicker.getSelectedImages().isEmpty()) {
                    returnSelection();
                }
            }
        });
        findViewById(R.id.imagepicker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recycler = findViewById(R.id.imagepicker_recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recycler.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT, Utils.dp2px(this, 2), false));
        mAdapter = new GridAdapter();
        recycler.setAdapter(mAdapter);
        if (savedInstanceState != null) {
            mTakeImageFile = (File) savedInstanceState.getSerializable(STATE_TAKE_FILE);
        } else {
            mPicker.clearSelectedImages();
            if (mDirectPhoto) {
                takePicture();
            }
        }
        if (!mDirectPhoto) {
            loadImages();
        }
        updateComplete();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_TAKE_FILE, mTakeImageFile);
    }

    /**
     * The stub reads the media store synchronously on the main thread and shows all images in one
     * grid, while the library's grid loads them in the background, groups them by folder and asks
     * for the storage permission first; here a missing permission only ends in the caught
     * SecurityException and an empty grid.
     */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        mImages.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.name = cursor.getString(0);
                item.path = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.width = cursor.getInt(3);
                item.height = cursor.getInt(4);
                item.mimeType = cursor.getString(5);
                item.addTime = cursor.getLong(6) * 1000;
                if (item.path != null) {
                    mImages.add(item);
                }
            }
        } catch (SecurityException e) {
            // Without the storage permission there is nothing to list.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        mAdapter.notifyDataSetChanged();
        findViewById(R.id.imagepicker_empty).setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void takePicture() {
        File folder = Utils.existSDCard() ? new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/") : getFilesDir();
        mTakeImageFile = ImagePicker.createFile(folder, "IMG_", ".jpg");
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), mTakeImageFile)
                : Uri.fromFile(mTakeImageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The camera opens without a camera-permission check, unlike the library's grid, which
            // asks for that permission before taking a picture.
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.imagepicker_no_camera, Toast.LENGTH_SHORT).show();
            if (mDirectPhoto) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && mTakeImageFile != null) {
                MediaScannerConnection.scanFile(this, new String[]{mTakeImageFile.getAbsolutePath()}, null, null);
                ImageItem item = new ImageItem();
                item.name = mTakeImageFile.getName();
                item.path = mTakeImageFile.getAbsolutePath();
                item.size = mTakeImageFile.length();
                item.mimeType = "image/jpeg";
                item.addTime = System.currentTimeMillis();
                mPicker.clearSelectedImages();
                mPicker.addSelectedImageItem(item);
                returnSelection();
            } else if (mDirectPhoto) {
                finish();
            }
        } else if (requestCode == REQUEST_CROP) {
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                setResult(resultCode, data);
                finish();
            } else if (mDirectPhoto) {
                finish();
            }
        }
    }

    private void returnSelection() {
        ArrayList<ImageItem> selected = mPicker.getSelectedImages();
        if (mPicker.isCrop() && selected.size() == 1) {
            startActivityForResult(new Intent(this, ImageCropActivity.class), REQUEST_CROP);
            return;
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(selected));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private void updateComplete() {
        int count = mPicker.getSelectedImages().size();
        mBtnComplete.setEnabled(count > 0);
        mBtnComplete.setText(count > 0 ? getString(R.string.imagepicker_complete_count, count, mPicker.getSelectLimit())
                : getString(R.string.imagepicker_complete));
    }

    /**
     * In this stub a tap on a cell only toggles its selection, whereas the library's grid opens
     * its image preview in multi-select mode and, in single mode, takes the tapped image at once,
     * going on to cropping or returning it.
     */
    private void toggle(ImageItem item, int position) {
        if (mPicker.isSelect(item)) {
            mPicker.removeSelectedImageItem(item);
        } else if (mPicker.getSelectedImages().size() >= mPicker.getSelectLimit()) {
            Toast.makeText(this, getString(R.string.imagepicker_select_limit, mPicker.getSelectLimit()), Toast.LENGTH_SHORT).show();
            return;
        } else {
            mPicker.addSelectedImageItem(item);
        }
        mAdapter.notifyItemChanged(position);
        updateComplete();
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int mCellSize;

        private int cameraCells() {
            return mPicker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return mImages.size() + cameraCells();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ImageGridActivity.this).inflate(R.layout.imagepicker_item_image, parent, false);
            int width = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() : getResources().getDisplayMetrics().widthPixels;
            mCellSize = width / SPAN_COUNT;
            view.getLayoutParams().height = mCellSize;
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            TextView camera = view.findViewById(R.id.imagepicker_item_camera);
            ImageView image = view.findViewById(R.id.imagepicker_item_image);
            CheckBox check = view.findViewById(R.id.imagepicker_item_check);
            View mask = view.findViewById(R.id.imagepicker_item_mask);
            if (position < cameraCells()) {
                camera.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
                mask.setVisibility(View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePicture();
                    }
                });
                return;
            }
            final ImageItem item = mImages.get(position - cameraCells());
            boolean selected = mPicker.isSelect(item);
            camera.setVisibility(View.GONE);
            check.setVisibility(View.VISIBLE);
            check.setChecked(selected);
            mask.setVisibility(selected ? View.VISIBLE : View.GONE);
            if (mPicker.getImageLoader() != null) {
                mPicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, mCellSize, mCellSize);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(item, holder.getAdapterPosition());
                }
            });
        }
    }
}
