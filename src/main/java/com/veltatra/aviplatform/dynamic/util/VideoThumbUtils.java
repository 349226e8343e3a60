/*
 * Lists device videos and extracts a cover frame from one video. getVideoThumbList reads the
 * external MediaStore video table and, for each row, looks up a stored thumbnail, giving one
 * EntityVideo per video with path, duration and an optional thumbnail path. getVideoThumbnail runs
 * frame extraction through the Activity's runOnUiThread and writes the frame with saveBitmapFile
 * to a file named by the current time under SDCardUtil's external file path. It returns the frame
 * size and file path in a VideoBean.
 */
package com.veltatra.aviplatform.dynamic.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.veltatra.aviplatform.image.EntityVideo;
import com.veltatra.commonlib.SDCardUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoThumbUtils {
    /**
     * 查询数据库得到缩略图
     */
    public static List<EntityVideo> getVideoThumbList(Activity activity) {
        // The list is returned as is, empty, when the query yields no cursor.
        List<EntityVideo> videos = new ArrayList<>();
        //获取缩略图地址
        String[] thumColumns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        // 获取视频图片集合
        String[] mVideoProjection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};

        Cursor mCursor = activity.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mVideoProjection, null,
                null, null);
        if (mCursor == null) {
            return videos;
        }

        // moveToFirst is false when there are no videos, leaving the list empty.
        if (mCursor.moveToFirst()) {
            do {
                EntityVideo video = new EntityVideo();
                int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media._ID));
                // One extra query per video, matching the thumbnail table by VIDEO_ID. With no
                // matching row, thumbPath stays unset on that EntityVideo.
                Cursor cursorThum = activity.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                if (cursorThum.moveToFirst()) {
                    video.setThumbPath(cursorThum.getString(cursorThum.getColumnIndex(MediaStore.Video.Thumbnails.DATA)));
                }
                cursorThum.close();
                String path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // Duration is read with getInt, widened to long and then narrowed back to int for
                // setDuration.
                long duration = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                video.setPath(path);
                video.setDuration((int) duration);
                videos.add(video);
            } while (mCursor.moveToNext());
        }
        mCursor.close();

        return videos;
    }

    /**
     * Shared by all calls: each extraction overwrites the frame left by the previous one.
     */
    static Bitmap bitmap;

    /**
     * 获取视频缩略图
     */
    public static VideoBean getVideoThumbnail(final Activity activity, final String filePath) {
        final VideoBean videoBean = new VideoBean();
        // The target file is chosen before extraction, so its path is known even if no frame is
        // ever written.
        final File file = new File(SDCardUtil.getExternalFilePath(), System.currentTimeMillis() + ".jpg");
        // runOnUiThread runs the block immediately only when already on the UI thread. Otherwise
        // it is queued and this method returns first, with width and height possibly still 0.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created and released within this one run, so each call opens and frees its own
                // retriever.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                // Any RuntimeException from a bad path or unreadable source is swallowed. release
                // still runs in finally, and any exception it throws is ignored too.
                try {
                    media.setDataSource(filePath);
                    bitmap = media.getFrameAtTime();
                    saveBitmapFile(bitmap, file);
                    // Width and height are set only after the frame has been saved, so a failure
                    // earlier in the try leaves both at 0.
                    videoBean.width = bitmap.getWidth();
                    videoBean.height = bitmap.getHeight();
                } catch (RuntimeException e) {
                } finally {
                    try {
                        media.release();
                    } catch (Exception e) {
                    }
                }

            }
        });
        // This is set on the caller's thread, independent of whether the queued extraction has run
        // or succeeded.
        videoBean.thumbPath = file.getPath();
        return videoBean;
    }

    /**
     * Writes the bitmap as a PNG to the given file. Errors are printed, not thrown, so callers
     * cannot tell whether the file was written.
     */
    public static void saveBitmapFile(Bitmap bitmap, File file) {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This close covers the case where flush throws before the close in the try block is
            // reached.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
