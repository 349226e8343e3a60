/*
 * Plays one video full screen with MyJzvdStd, taking the video URL, cover URL and room id from
 * intent extras. Playback starts by itself only when NetWorkUtils.getConnectedType returns true;
 * otherwise the cover image shows until the user starts it. SyncLive is told of the viewing with
 * syncHKStart and syncHKCountStart in onCreate, and with syncHKEnd in onDestroy. onPause releases
 * every video player.
 */
package com.veltatra.aviplatform.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.MyJzvdStd;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.utils.NetWorkUtils;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.networkframe.live.SyncLive;
import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;

/**
 * @description 播放视频
 *
 * */
public class PlayVideoActivity extends Activity {
    public static final String TAG_VIDEO_URL = "PlayVideoActivity.tag_video_url";
    public static final String TAG_VIDEO_COVER = "PlayVideoActivity.tag_video_cover_url";
    /**
     * Key for the room id passed to SyncLive; a missing extra gives a null roomId.
     */
    public static final String TAG_VIDEO_ID = "PlayVideoActivity.tag_room_id";

    @BindView(R.id.jz_video)
    MyJzvdStd jzVideo;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private String roomId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play_video);
        ButterKnife.bind(this);
        // The white status bar is set first; on API 21 and above fullScreen then makes it
        // transparent, so the later call wins there.
        setStatusBarColor(R.color.c_ffffff);
        fullScreen(this, View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        String coverUrl = getIntent().getStringExtra(TAG_VIDEO_COVER);
        String videoUrl = getIntent().getStringExtra(TAG_VIDEO_URL);
        roomId = getIntent().getStringExtra(TAG_VIDEO_ID);
        jzVideo.setUp(videoUrl, "");
        Glide.with(this).load(coverUrl).into(jzVideo.thumbImageView);
        if (NetWorkUtils.getConnectedType(this)){
            jzVideo.startVideo();
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SyncLive.getInstance().syncHKStart(roomId, AfkConfig.getUserId(this));
        SyncLive.getInstance().syncHKCountStart(roomId, AfkConfig.getUserId(this));//统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops on every pause, including when another screen covers this one.
        MyJzvdStd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When MyJzvdStd.backPress returns true, the player has consumed the back press and the
        // activity stays open.
        if (MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The argument order is url, id, cover, which differs from the order of the putExtra calls;
     * swapping id and cover would load the id as the cover image.
     */
    public static void toPlayVideoActivity(Activity activity, String videoUrl, String id, String coverUrl) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        intent.putExtra(TAG_VIDEO_URL, videoUrl);
        intent.putExtra(TAG_VIDEO_COVER, coverUrl);
        intent.putExtra(TAG_VIDEO_ID, id);
        activity.startActivity(intent);
    }

    public void setStatusBarColor(@ColorRes int color) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, color));
    }

    /**
     * colorValue goes straight into setSystemUiVisibility as flags, OR-ed with
     * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; onCreate passes SYSTEM_UI_FLAG_LAYOUT_STABLE. Below API 19
     * nothing changes.
     */
    public void fullScreen(Activity activity, int colorValue) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //5.0及以上
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    //View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN:布局延伸到状态栏下
                    getWindow().getDecorView().setSystemUiVisibility(
                            colorValue|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                    // The system UI flags go on this activity's own decor view, while these window
                    // flags and the transparent color go on the window of the activity passed in;
                    // the two are the same when called with this.
                    window.addFlags((WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS));
                    //设置状态栏颜色
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    // API 19 and 20 have no setStatusBarColor, so the translucent status flag is
                    // used instead.
                    Window window = activity.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                    attributes.flags |= flagTranslucentStatus;
                    window.setAttributes(attributes);
                }
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the two SyncLive start calls in onCreate.
        SyncLive.getInstance().syncHKEnd();
    }
}
