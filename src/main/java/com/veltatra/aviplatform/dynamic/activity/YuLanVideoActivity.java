/*
 * Plays the video whose path or URI arrives in the launching intent's "videoPath" extra, starting
 * at once with the standard media controls attached. When playback reaches the end, a play image
 * is shown over the video. Tapping that image hides it and restarts the VideoView, and tapping the
 * title bar closes the screen.
 */
package com.veltatra.aviplatform.dynamic.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.veltatra.aviplatform.R;
import com.veltatra.uiframe.AfkTitleView;
import com.veltatra.uiframe.baseUl.BaseActivity;

public class YuLanVideoActivity extends BaseActivity {

    private VideoView sfv_movie_surface;
    private AfkTitleView activity_shipinyulan_title;
    private ImageView actiivty_bendishipin_bofang;
    private String videoUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_yulan);

        setStatusBarColor(R.color.c_ffffff);

        videoUrl = getIntent().getStringExtra("videoPath");
        activity_shipinyulan_title = (AfkTitleView) findViewById(R.id.activity_shipinyulan_title);
        actiivty_bendishipin_bofang = (ImageView) findViewById(R.id.actiivty_bendishipin_bofang);
        sfv_movie_surface = (VideoView) findViewById(R.id.activity_shipinyulan_videoview);
        //设置路径
        sfv_movie_surface.setVideoURI(Uri.parse(videoUrl));
        //创建MediaController对象
        sfv_movie_surface.setMediaController(new MediaController(this));
        //VideoView获取焦点
        sfv_movie_surface.start();
        sfv_movie_surface.requestFocus();

        actiivty_bendishipin_bofang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is hidden before restarting so it does not cover the video; the
                // completion listener below shows it again at the next end.
                actiivty_bendishipin_bofang.setVisibility(View.GONE);
                sfv_movie_surface.requestFocus();
                sfv_movie_surface.start();
            }
        });

        sfv_movie_surface.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The replay image only appears here, once playback completes.
                actiivty_bendishipin_bofang.setVisibility(View.VISIBLE);
            }
        });

        // The whole title view acts as a back button; any tap on it finishes the activity.
        activity_shipinyulan_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
