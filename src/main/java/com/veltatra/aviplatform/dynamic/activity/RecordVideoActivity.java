/*
 * Ties the camera to the preview surface: surfaceCreated opens it and surfaceDestroyed releases
 * it, so the camera exists only while the preview can show. In video mode one button toggles
 * startRecording and stopRecording, and a limit reached inside MediaRecorder also stops the
 * recording. In photo mode the button takes a picture and savePicture writes it. busy blocks a
 * second shot and camera switching while work is under way, and onPause or a lost surface stops a
 * recording and deletes its file.
 */
package com.veltatra.aviplatform.dynamic.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.veltatra.aviplatform.R;
import com.veltatra.commonlib.SDCardUtil;
import com.veltatra.commonlib.ToastUtils;
import com.veltatra.commonlib.event.CommonEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 拍摄: records a video (at most 60 s and 20 MB) or, with tag "1", takes one photo, through the
 * framework camera. The file's path is posted as CommonEvent "record_video" or "record_take_pic",
 * then the screen closes.
 */
public class RecordVideoActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private static final String TAG_MODE = "RecordVideoActivity.tag";
    private static final int MAX_DURATION_MS = 60 * 1000;
    private static final long MAX_FILE_BYTES = 20L * 1024 * 1024;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceHolder holder;
    private Camera camera;
    private MediaRecorder recorder;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean takePicture;
    private boolean busy;
    private File output;
    private long startTime;
    private TextView tvAction;
    private TextView tvTime;

    /**
     * @param tag "1" takes a photo; anything else records a video
     */
    public static void jumpTo(Activity activity, String tag) {
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        intent.putExtra(TAG_MODE, tag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        // Any extra other than "1", including none, means video mode.
        takePicture = "1".equals(getIntent().getStringExtra(TAG_MODE));
        holder = ((SurfaceView) findViewById(R.id.sv_record_preview)).getHolder();
        holder.addCallback(this);
        tvTime = findViewById(R.id.tv_record_time);
        tvAction = findViewById(R.id.tv_record_action);
        tvAction.setText(takePicture ? R.string.app_record_take : R.string.app_record_start);
        tvAction.setOnClickListener(v -> onAction());
        findViewById(R.id.iv_record_close).setOnClickListener(v -> finish());
        findViewById(R.id.iv_record_switch).setOnClickListener(v -> switchCamera());
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen mid-recording throws the video away instead of posting it.
        stopRecording(false);
    }

    private void openCamera() {
        try {
            camera = Camera.open(cameraId);
            // Turns the preview upright for a phone held in portrait.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // The saved photo is turned upright for a phone held in portrait.
            parameters.setRotation(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // A missing camera, or one in use elsewhere, makes open throw; the screen then closes.
            ToastUtils.showToast(getString(R.string.app_record_camera_fail));
            finish();
        }
    }

    private void releaseCamera() {
        // The recorder holds the unlocked camera, so it is stopped and released before the camera
        // itself.
        stopRecording(false);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void switchCamera() {
        // Switching needs a second camera and is refused while a photo or recording is in
        // progress.
        if (busy || Camera.getNumberOfCameras() < 2) {
            return;
        }
        releaseCamera();
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        openCamera();
    }

    private void onAction() {
        // The camera is null when opening failed or the surface is gone.
        if (camera == null) {
            return;
        }
        if (takePicture) {
            if (!busy) {
                busy = true;
                // busy stays set until the JPEG callback saves or fails, so repeated taps start no
                // second capture.
                camera.takePicture(null, null, (data, cam) -> savePicture(data));
            }
        } else if (recorder != null) {
            stopRecording(true);
        } else {
            startRecording();
        }
    }

    private void savePicture(byte[] data) {
        File file = new File(SDCardUtil.getExternalFilePath(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            busy = false;
            ToastUtils.showToast(getString(R.string.app_record_save_fail));
            // The preview stops after a capture, so it is restarted to allow another try.
            camera.startPreview();
            return;
        }
        EventBus.getDefault().post(new CommonEvent<>("record_take_pic", file.getPath()));
        finish();
    }

    private void startRecording() {
        output = new File(SDCardUtil.getExternalFilePath(), "VID_" + System.currentTimeMillis() + ".mp4");
        // MediaRecorder can use the camera only after unlock; stopRecording locks it again.
        camera.unlock();
        recorder = new MediaRecorder();
        try {
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // 480p is used when the camera offers it, else the lowest profile. setProfile also
            // sets the output format and encoders, so the branch below runs only when no profile
            // is found.
            int quality = CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW;
            CamcorderProfile profile = CamcorderProfile.get(cameraId, quality);
            if (profile != null) {
                recorder.setProfile(profile);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setOutputFile(output.getPath());
            // Uses the same rotation as photos so players show the video upright.
            recorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            recorder.setMaxDuration(MAX_DURATION_MS);
            recorder.setMaxFileSize(MAX_FILE_BYTES);
            recorder.setPreviewDisplay(holder.getSurface());
            // When either limit is hit, the recording is kept and posted just as if the user had
            // tapped stop.
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                        || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    stopRecording(true);
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // The recorder field is already set, so this call releases it, locks the camera again
            // and deletes the output file.
            stopRecording(false);
            ToastUtils.showToast(getString(R.string.app_record_fail));
            return;
        }
        // busy and the timer start only after recording has really begun.
        busy = true;
        startTime = SystemClock.elapsedRealtime();
        tvAction.setText(R.string.app_record_stop);
        handler.post(ticker);
    }

    /**
     * @param keep post the video and close; false throws the file away
     */
    private void stopRecording(boolean keep) {
        MediaRecorder current = recorder;
        if (current == null) {
            return;
        }
        handler.removeCallbacks(ticker);
        // Clearing the field first makes later calls, such as onPause after finish, return at
        // once.
        recorder = null;
        busy = false;
        try {
            current.stop();
        } catch (RuntimeException e) {
            // Stopping right after starting leaves no playable file.
            keep = false;
        }
        current.release();
        if (camera != null) {
            // Takes the camera back from the recorder so that preview and release work again.
            camera.lock();
        }
        tvAction.setText(R.string.app_record_start);
        tvTime.setText("");
        if (keep) {
            EventBus.getDefault().post(new CommonEvent<>("record_video", output.getPath()));
            finish();
        } else {
            // A discarded or broken recording is deleted.
            output.delete();
        }
    }

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Example: 75 seconds after the start, the label reads 01:15.
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            tvTime.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
            // Repeats every second until stopRecording removes it.
            handler.postDelayed(this, 1000);
        }
    };
}
