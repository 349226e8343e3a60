/*
 * Reads the picker settings from the launching Intent, gathers image paths from MediaStore and
 * then videos from VideoThumbUtils into mediaList, and shows them in a GridView. The selected list
 * of paths is the shared state: toggle changes it, updateDone and the adapter redraw from it, and
 * the done button or a camera shot ends the screen with setResult. Tap order is kept, so each
 * chosen cell shows its 1-based place in that list.
 */
package com.veltatra.aviplatform.image;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.dynamic.util.ConvertUtil;
import com.veltatra.aviplatform.dynamic.util.VideoThumbUtils;
import com.veltatra.aviplatform.image.utils.ImageLoader;
import com.veltatra.commonlib.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The picker screen that ImagePickerVideo starts: a grid of the device's images and/or videos from
 * MediaStore, drawn with the ImageLoader it was given. Taps choose and unchoose items within the
 * limits; 完成 returns the chosen paths under ImagePickerVideo.EXTRA_SELECT_ITEMS.
 */
public class ImagePickerActivity extends AppCompatActivity {
    /**
     * Request code for the camera intent; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * Grid positions index straight into this list: images newest first, then videos, in the order
     * onCreate adds them.
     */
    private final List<Media> mediaList = new ArrayList<>();
    /**
     * Chosen paths in tap order, starting with the paths the caller passed in.
     */
    private ArrayList<String> selected;
    private ImageLoader imageLoader;
    private int maxCount;
    private boolean singleType;
    private TextView tvDone;
    private MediaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        Intent intent = getIntent();
        // Without a loader in the Intent the screen uses a GlideLoader.
        imageLoader = (ImageLoader) intent.getSerializableExtra(ImagePickerVideo.EXTRA_IMAGE_LOADER);
        if (imageLoader == null) {
            imageLoader = new GlideLoader();
        }
        // Clamped to at least 1, so a missing, zero or negative extra still allows one pick.
        maxCount = Math.max(1, intent.getIntExtra(ImagePickerVideo.EXTRA_MAX_COUNT, 1));
        singleType = intent.getBooleanExtra(ImagePickerVideo.EXTRA_SINGLE_TYPE, false);
        // Preselected paths count toward maxCount and are returned on 完成 along with new picks.
        selected = intent.getStringArrayListExtra(ImagePickerVideo.EXTRA_SELECT_ITEMS);
        if (selected == null) {
            selected = new ArrayList<>();
        }
        String title = intent.getStringExtra(ImagePickerVideo.EXTRA_TITLE);
        ((TextView) findViewById(R.id.tv_picker_title)).setText(title != null ? title : getString(R.string.app_picker_title));
        findViewById(R.id.iv_picker_back).setOnClickListener(v -> finish());
        tvDone = findViewById(R.id.tv_picker_done);
        // Returns the live list; updateDone keeps this button disabled while the list is empty.
        tvDone.setOnClickListener(v -> returnSelection(selected));
        View camera = findViewById(R.id.tv_picker_camera);
        camera.setVisibility(intent.getBooleanExtra(ImagePickerVideo.EXTRA_SHOW_CAMERA, false) ? View.VISIBLE : View.GONE);
        // When no app can handle ACTION_IMAGE_CAPTURE the tap does nothing.
        camera.setOnClickListener(v -> {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (capture.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(capture, REQUEST_CAMERA);
            }
        });

        // Images and videos are each shown unless their extra is false.
        if (intent.getBooleanExtra(ImagePickerVideo.EXTRA_SHOW_IMAGE, true)) {
            loadImages(intent.getBooleanExtra(ImagePickerVideo.EXTRA_FILTER_GIF, false));
        }
        if (intent.getBooleanExtra(ImagePickerVideo.EXTRA_SHOW_VIDEO, true)) {
            for (EntityVideo video : VideoThumbUtils.getVideoThumbList(this)) {
                mediaList.add(new Media(video.getPath(), video.getThumbPath(), video.getDuration()));
            }
        }
        GridView grid = findViewById(R.id.gv_picker_media);
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        grid.setEmptyView(findViewById(R.id.tv_picker_empty));
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(mediaList.get(position)));
        // Must come after adapter is assigned, since updateDone calls notifyDataSetChanged; it
        // also shows the count of preselected paths.
        updateDone();
    }

    private void loadImages(boolean filterGif) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // With filterGif the query drops rows whose MIME type equals image/gif, passed as a bound
        // argument.
        String selection = filterGif ? MediaStore.Images.Media.MIME_TYPE + "!=?" : null;
        String[] args = filterGif ? new String[]{"image/gif"} : null;
        // try-with-resources closes the cursor; a null cursor is allowed and simply adds nothing.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    // Images carry no thumbnail and a duration of -1, which isVideo reads as not a
                    // video.
                    mediaList.add(new Media(path, null, -1));
                }
            }
        }
    }

    private void toggle(Media media) {
        // Unticking is tried first, so a chosen item can always be removed whatever the type and
        // count rules say.
        if (selected.remove(media.path)) {
            updateDone();
            return;
        }
        // The selection's type is judged by its first entry: with singleType and an image already
        // chosen, tapping a video shows the toast and adds nothing.
        if (singleType && !selected.isEmpty() && isVideo(selected.get(0)) != media.isVideo()) {
            ToastUtils.showToast(getString(R.string.app_picker_single_type));
            return;
        }
        // With maxCount 1 and one item chosen, a tap on another replaces it; with maxCount 3 and
        // three chosen, a fourth tap only shows the limit toast.
        if (selected.size() >= maxCount) {
            if (maxCount > 1) {
                ToastUtils.showToast(getString(R.string.app_picker_max, maxCount));
                return;
            }
            selected.clear();
        }
        selected.add(media.path);
        updateDone();
    }

    /**
     * A path not found in mediaList, such as a preselected one missing from the grid, counts as an
     * image.
     */
    private boolean isVideo(String path) {
        for (Media media : mediaList) {
            if (media.path.equals(path)) {
                return media.isVideo();
            }
        }
        return false;
    }

    private void updateDone() {
        // The label gets the chosen count and the limit, for example 2 and 9.
        tvDone.setText(getString(R.string.app_picker_done, selected.size(), maxCount));
        tvDone.setEnabled(!selected.isEmpty());
        // Every cell is redrawn, since removing one path shifts the numbers shown on the cells
        // after it.
        adapter.notifyDataSetChanged();
    }

    private void returnSelection(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePickerVideo.EXTRA_SELECT_ITEMS, paths));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // The capture result carries a Bitmap under the "data" extra;
            // ConvertUtil.compressImage writes it to a timestamped file, and a null file leaves
            // the picker open.
            File file = ConvertUtil.compressImage((Bitmap) data.getExtras().get("data"), "IMG_" + System.currentTimeMillis() + ".jpg");
            if (file != null) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(file.getPath());
                // Returns just the new photo, not the paths chosen in the grid.
                returnSelection(paths);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the loader's memory cache before the activity is torn down.
        imageLoader.clearMemoryCache();
        super.onDestroy();
    }

    private static class Media {
        final String path;
        final String thumbPath;
        /** Milliseconds for a video, -1 for an image. */
        final int duration;

        Media(String path, String thumbPath, int duration) {
            this.path = path;
            this.thumbPath = thumbPath;
            this.duration = duration;
        }

        boolean isVideo() {
            // Any duration of 0 or more counts as a video, so only the -1 given to images reads as
            // an image.
            return duration >= 0;
        }
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public Media getItem(int position) {
            return mediaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell view is reused; otherwise a new one is inflated from
            // item_image_picker.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_picker, parent, false);
            Media media = getItem(position);
            // Uses the thumbnail when there is one, otherwise the media file itself.
            imageLoader.loadImage((ImageView) view.findViewById(R.id.iv_media_thumb), media.thumbPath != null ? media.thumbPath : media.path);
            TextView duration = view.findViewById(R.id.tv_media_duration);
            duration.setVisibility(media.isVideo() ? View.VISIBLE : View.GONE);
            // A clip of 125000 ms gives 125 seconds and prints 02:05; for images -1 becomes 0, but
            // the label is hidden anyway.
            int seconds = Math.max(0, media.duration) / 1000;
            duration.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
            TextView check = view.findViewById(R.id.tv_media_check);
            // The place in selected gives the number shown: the third path chosen shows 3, and an
            // unchosen cell shows empty text.
            int index = selected.indexOf(media.path);
            check.setSelected(index >= 0);
            check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            return view;
        }
    }
}
