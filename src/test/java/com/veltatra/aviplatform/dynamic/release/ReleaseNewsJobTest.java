/*
 * Runs the publish and go-live flows of the app under Robolectric with native graphics. Each test
 * logs in through the login form, opens the publish screen from the main screen, and builds every
 * screen that gets started from the intent used to start it. Results come back to the publish
 * screen through receiveResult. MediaIndex is registered under MediaStore's authority and keeps
 * its rows in an in-memory SQLite database, so the files cameraFile writes show up in the pickers.
 * Outcomes are checked through toasts, view states and dialogs, and by reading the saved dynamic
 * back through the API and downloading its uploaded files.
 */
package com.veltatra.aviplatform.dynamic.release;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.veltatra.aviplatform.AppTest;
import com.veltatra.aviplatform.MainActivity;
import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.dynamic.activity.ChooseLiveTypeActivity;
import com.veltatra.aviplatform.dynamic.activity.RecordVideoActivity;
import com.veltatra.aviplatform.dynamic.activity.ReleaseNewsActivity;
import com.veltatra.aviplatform.dynamic.activity.SelectTalkTopicActivity;
import com.veltatra.aviplatform.dynamic.activity.YuLanVideoActivity;
import com.veltatra.aviplatform.good.ChooseGoodActivity;
import com.veltatra.aviplatform.home.authentication.AuthenticationActivity;
import com.veltatra.aviplatform.image.ImagePickerActivity;
import com.veltatra.aviplatform.login.LoginActivity;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.veltatra.networkframe.bean.DynamicDetailGoodBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** J11–J15: publishing a video dynamic from the main screen's publish button, and applying to go live. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReleaseNewsJobTest extends AppTest {

    /** The device's media index as MediaStore serves it to the pickers: rows for the files a test puts on storage. */
    public static class MediaIndex extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that is dropped with the provider.
            db = SQLiteDatabase.create(null);
            // One table for each kind of URI that table() routes to; an INTEGER PRIMARY KEY _id is
            // the rowid, so insert can return it as the new row's id.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, date_added INTEGER)");
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, duration INTEGER)");
            db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER)");
            return true;
        }

        private static String table(Uri uri) {
            // Routes on the URI path: a path containing /images/ goes to images, one containing
            // /thumbnails to thumbnails, and any other, such as the video media URI, to video. For
            // example, MediaStore.Images.Media.EXTERNAL_CONTENT_URI has the path
            // /external/images/media and lands in images.
            return uri.getPath().contains("/images/") ? "images" : uri.getPath().contains("/thumbnails") ? "thumbnails" : "video";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order pass through unchanged, with no grouping.
            return db.query(table(uri), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // SQLiteDatabase.insert returns the new rowid, or -1 if it fails, and that value is
            // appended to the URI the caller gets back.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Rows are never removed or changed; delete and update report zero rows affected.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void device() {
        // Registered before each test so MediaStore queries made by the pickers reach MediaIndex.
        // The storage, camera, audio and location permissions are granted up front so the screens'
        // permission checks pass.
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Logs in through the launcher's form and opens the main screen it leads to. */
    private MainActivity logIn(String phone) {
        // Marks the privacy agreement as accepted before the login screen is built.
        AfkConfig.setAgreePrivacyStatus(null, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login, R.id.tv_send_code);
        // Sending the code is asynchronous, so the test waits until the server has recorded a code
        // for this phone, then types that code in.
        idleUntil(() -> server.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        click(login, R.id.tv_login);
        // The main screen is built only once the login state is stored, from the intent the login
        // screen started.
        idleUntil(AfkConfig::hasLoginBusiness);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The enterprise id is filled in after the main screen starts, so the test waits for it
        // before handing the screen back.
        idleUntil(() -> !TextUtils.isEmpty(AfkConfig.getEnterpriseId()));
        return main;
    }

    /** The screen the activity started last, built from the intent it started it with. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // opened only once. The assertion fails early if a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private ReleaseNewsActivity publishScreen(String phone) {
        MainActivity main = logIn(phone);
        click(main, R.id.iv_publish);
        ReleaseNewsActivity release = opened(main, ReleaseNewsActivity.class);
        // The topic list gets its adapter once topics have loaded; waiting here lets later steps
        // read topic rows straight away.
        idleUntil(() -> ((RecyclerView) release.findViewById(R.id.activity_release_topic_recylerview)).getAdapter() != null);
        return release;
    }

    /** A video file as a camera writes it; the device's decoder gives its first frame. */
    private static File writeVideo(File file, long size) throws Exception {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Writes a short header, then setLength pads the file to exactly size bytes, which is
            // the length the app's size check sees.
            out.write("ftypmp42".getBytes());
            out.setLength(size);
        }
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(40, 120, 200));
        // Registers the bitmap as this path's frame at time 1, so the app's frame extraction for
        // the cover returns it.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, frame);
        return file;
    }

    /** A video or photo the test puts in the camera folder and the media index, as the camera app would. */
    private static File cameraFile(String name, long size, boolean video) throws Exception {
        // mkdirs creates the public camera folder in case it does not exist yet.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        if (video) {
            writeVideo(file, size);
            // The duration column is in milliseconds: 15_000 is 15 seconds.
            row.put(MediaStore.Video.VideoColumns.DURATION, 15_000);
        } else {
            Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(230, 90, 60));
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // DATE_ADDED is stored in seconds, hence the division of the millisecond clock by
            // 1000.
            row.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        // The content URI picks the table through table(): the video URI lands in video and the
        // images URI in images.
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /** Picks the only item of the picker the screen opened and hands the choice back. */
    private static void pickInPicker(ReleaseNewsActivity release) {
        // peek leaves the intent in the queue, so opened can still consume it, while started keeps
        // the original request for receiveResult.
        Intent started = shadowOf(release).peekNextStartedActivity();
        ImagePickerActivity picker = opened(release, ImagePickerActivity.class);
        GridView grid = picker.findViewById(R.id.gv_picker_media);
        // Exactly one item is expected: the file of the requested kind that the test has just put
        // in the index.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        click(picker, R.id.tv_picker_done);
        // Delivers the picker's result code and data to the publish screen as the answer to its
        // original request.
        shadowOf(release).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void pickVideoFromAlbum(ReleaseNewsActivity release) {
        click(release, R.id.activity_release_news_select);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Chooses the album entry of the popup that the select tap opened; that starts the picker.
        popup.getContentView().findViewById(R.id.view_selet_pictureutils_xiangce).performClick();
        pickInPicker(release);
    }

    /** Taps the view and lets the main looper run, as between two taps of a user. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks already posted to the main looper, so work queued by the tap is done
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row the list shows at the position, bound as the list binds it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a fresh holder without laying out the list. The returned view is not
        // attached, but clicks on it reach the listeners set while binding.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J11: a picked video is uploaded with its frame as cover; a picked cover replaces it; the dynamic is created. */
    @Test
    public void videoCoverTitleAndTopicMakeANewVideoDynamic() throws Exception {
        ReleaseNewsActivity release = publishScreen(PHONE);
        click(release, R.id.activity_releasenews_create);
        // With nothing chosen, the first check to fail is the missing video; the later taps show
        // the title and then the cover being checked in turn.
        assertEquals("请选择视频", toast());

        // 300_000 bytes stays well under the 20 MB limit checked in
        // videoOver20MbIsRefusedBeforeUpload.
        File video = cameraFile("clip.mp4", 300_000, true);
        pickVideoFromAlbum(release);
        View tiles = release.findViewById(R.id.activity_release_news_selectvideolayout);
        // The video is uploaded asynchronously, and its tiles appear only when that is done.
        idleUntil(tiles::isShown);
        assertEquals(View.GONE, release.findViewById(R.id.activity_release_news_select).getVisibility());
        click(release, R.id.activity_releasenews_create);
        assertEquals("请输入标题", toast());

        // Removing the cover taken from the video's frame makes the next create fail on the cover
        // check, now that a title is filled in.
        click(release, R.id.activity_release_news_selectvideopic_delete);
        ((EditText) release.findViewById(R.id.activity_releasenews_title_ed)).setText("液压泵拆装");
        click(release, R.id.activity_releasenews_create);
        assertEquals("请选择视频封面", toast());
        // Size is ignored for photos; this JPEG becomes the only image in the index for the cover
        // picker.
        cameraFile("cover.jpg", 0, false);
        click(release, R.id.activity_release_news_selectvideopic);
        pickInPicker(release);
        View coverDelete = release.findViewById(R.id.activity_release_news_selectvideopic_delete);
        idleUntil(coverDelete::isShown);

        ((EditText) release.findViewById(R.id.release_news_content)).setText("十五秒看懂拆装步骤");
        RecyclerView topics = release.findViewById(R.id.activity_release_topic_recylerview);
        assertEquals(3, topics.getAdapter().getItemCount());
        row(topics, 0).findViewById(R.id.adapter_releasenews_topic).performClick();
        // Keeps the topic text as the screen shows it, to compare with the saved topic name
        // wrapped in # signs.
        String topic = text(release, R.id.activity_releasenews_talktopicContent);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.15);
        fix.setLongitude(121.8);
        LocationManager locations = (LocationManager) release.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is enabled with a last known fix so the location toggle has a position to use.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Three taps: on shows the address, off makes it INVISIBLE, and on again so the location
        // goes out with the dynamic.
        click(release, R.id.btn_laction_notice);
        assertTrue(release.findViewById(R.id.activity_releasenews_addresstext).isShown());
        click(release, R.id.btn_laction_notice);
        assertEquals(View.INVISIBLE, release.findViewById(R.id.activity_releasenews_addresstext).getVisibility());
        click(release, R.id.btn_laction_notice);

        click(release, R.id.activity_releasenews_create);
        idleUntil(release::isFinishing);
        assertTrue(release.isFinishing());
        // Reads back the newest dynamic of type 2, the type this video flow is expected to save.
        DynamicDetailBean.DataBean saved = latestDynamic("2");
        assertEquals("液压泵拆装", saved.getTitle());
        assertEquals("十五秒看懂拆装步骤", saved.getDescription());
        assertEquals(topic, "#" + saved.getTopicName() + "#");
        assertEquals("", saved.getAddress());
        // The saved record carries the fix's latitude as the string 31.15 while its address is
        // empty.
        assertEquals("31.15", saved.getLatitude());
        // The uploaded video must match the local file byte for byte.
        assertArrayEquals(Files.readAllBytes(video.toPath()), fetch(saved.getVideoUrl()));
        assertTrue(fetch(saved.getVideoPic()).length > 0);
    }

    /** J11: a video recorded with the camera goes through the same upload as a picked one. */
    @Test
    public void recordedVideoIsUploadedWithItsCover() throws Exception {
        ReleaseNewsActivity release = publishScreen(PHONE);
        click(release, R.id.activity_release_news_select);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.view_selet_pictureutils_paizhao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordVideoActivity camera = opened(release, RecordVideoActivity.class);
        SurfaceView preview = camera.findViewById(R.id.sv_record_preview);
        // A fake surface never calls its callbacks, so the test calls surfaceCreated on each
        // registered callback as a real surface would.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        click(camera, R.id.tv_record_action);
        // Reads the activity's private recorder field by reflection to check that the first tap
        // started recording.
        MediaRecorder recorder = ReflectionHelpers.getField(camera, "recorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // The test writes the 200_000-byte recording itself at the output path the recorder was
        // given.
        File video = writeVideo(new File(shadowOf(recorder).getOutputPath()), 200_000);
        // The second tap stops recording and finishes the camera screen.
        click(camera, R.id.tv_record_action);
        assertTrue(camera.isFinishing());

        View tiles = release.findViewById(R.id.activity_release_news_selectvideolayout);
        idleUntil(tiles::isShown);
        ((EditText) release.findViewById(R.id.activity_releasenews_title_ed)).setText("现场录制");
        click(release, R.id.activity_releasenews_create);
        idleUntil(release::isFinishing);
        assertArrayEquals(Files.readAllBytes(video.toPath()), fetch(latestDynamic("2").getVideoUrl()));
    }

    @Test
    public void videoOver20MbIsRefusedBeforeUpload() throws Exception {
        ReleaseNewsActivity release = publishScreen(PHONE);
        // 20 * 1024 * 1024 + 1 is 20,971,521 bytes, one byte past 20 MiB, so the file is just over
        // the limit.
        cameraFile("long.mp4", 20 * 1024 * 1024 + 1, true);
        pickVideoFromAlbum(release);
        assertEquals("上传视频最大不超过20M", toast());
        // The refused video leaves the tiles hidden, and create still reports that no video is
        // chosen.
        assertEquals(View.GONE, release.findViewById(R.id.activity_release_news_selectvideolayout).getVisibility());
        click(release, R.id.activity_releasenews_create);
        assertEquals("请选择视频", toast());
    }

    /** J12: topics are searched page by page and the chosen one comes back to the publish screen. */
    @Test
    public void topicSearchPagesAndHandsTheChosenTopicBack() {
        // 31 topics, numbered 01 to 31 by %02d, so the first page holds 30 and a load-more adds
        // the 31st.
        for (int i = 1; i <= 31; i++) server.addTopic(String.format("机务经验%02d", i));
        ReleaseNewsActivity release = publishScreen(PHONE);
        click(release, R.id.activity_releasenews_selecttalktopic);
        Intent started = shadowOf(release).peekNextStartedActivity();
        SelectTalkTopicActivity select = opened(release, SelectTalkTopicActivity.class);
        RecyclerView list = select.findViewById(R.id.talktopic_recycle);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 30);

        EditText search = select.findViewById(R.id.talktopic_search_et);
        // Makes the search box the focused view before the search action is sent through
        // onEditorAction.
        shadowOf(select).setCurrentFocus(search);
        search.setText("机务经验");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until row 0 shows a topic matching the search text; the result still fills a whole
        // first page of 30.
        idleUntil(() -> ((TextView) row(list, 0).findViewById(R.id.adaper_talktoptic_content)).getText().toString().contains("机务经验"));
        assertEquals(30, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) select.findViewById(R.id.talktopic_search_refresh)).autoLoadMore();
        idleUntil(() -> list.getAdapter().getItemCount() == 31);
        // Row 30 is the 31st match, shown wrapped in # signs.
        assertEquals("#机务经验31#", ((TextView) row(list, 30).findViewById(R.id.adaper_talktoptic_content)).getText().toString());

        search.setText("没有这个话题");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no matches shows the empty layout.
        idleUntil(() -> select.findViewById(R.id.talktopic_empty_layout).isShown());
        assertTrue(select.findViewById(R.id.talktopic_empty_layout).isShown());
        search.setText("机务经验31");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The exact name gives a single row, and tapping it finishes the screen with the chosen
        // topic.
        idleUntil(() -> list.isShown() && list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        assertTrue(select.isFinishing());
        // Hands the selection screen's result back to the publish screen, as pickInPicker does for
        // the picker.
        shadowOf(release).receiveResult(started, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("#机务经验31#", text(release, R.id.activity_releasenews_talktopicContent));
    }

    /** J13: the merchant's goods are searched, the chosen one is bound and shown on the publish screen. */
    @Test
    public void chosenGoodsAreBoundAndShownOnThePublishScreen() throws Exception {
        ReleaseNewsActivity release = publishScreen(PHONE);
        click(release, R.id.activity_releasenews_selectgoods);
        ChooseGoodActivity choose = opened(release, ChooseGoodActivity.class);
        RecyclerView list = choose.findViewById(R.id.recycler);
        // The merchant's three goods are listed before any search.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);

        click(choose, R.id.tv_search);
        // Searching with an empty box only shows a toast asking for a goods name.
        assertEquals("请输入商品名称", toast());
        ((EditText) choose.findViewById(R.id.et_search)).setText("检测");
        click(choose, R.id.tv_search);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        idleUntil(choose::isFinishing);

        assertEquals("飞机轮胎检测套装TC-2", text(release, R.id.select_goode_title));
        Map<String, Object> query = new HashMap<>();
        // Queries the binding by the goodsId field the publish screen keeps; the first bound entry
        // must be the chosen goods' sku s2.
        query.put("bindingId", release.goodsId);
        DynamicDetailGoodBean.DataBean bound = ServiceManager.getApiService().getGoodsDetail(query).execute().body().getData().get(0);
        assertEquals("s2", bound.getSkuId());
    }

    /** J14: tapping the uploaded video's tile plays the local file. */
    @Test
    public void videoTilePlaysTheChosenLocalVideo() throws Exception {
        ReleaseNewsActivity release = publishScreen(PHONE);
        File video = cameraFile("clip.mp4", 100_000, true);
        pickVideoFromAlbum(release);
        View tiles = release.findViewById(R.id.activity_release_news_selectvideolayout);
        idleUntil(tiles::isShown);
        click(release, R.id.activity_release_news_selectvideo);
        YuLanVideoActivity preview = opened(release, YuLanVideoActivity.class);
        ShadowVideoView player = shadowOf((VideoView) preview.findViewById(R.id.activity_shipinyulan_videoview));
        // The preview plays the local file path, not the uploaded URL, and starts playing at once.
        assertEquals(video.getPath(), player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        View replay = preview.findViewById(R.id.actiivty_bendishipin_bofang);
        assertEquals(View.GONE, replay.getVisibility());
        // Simulating the end of playback shows the replay button, and tapping it hides the button
        // again.
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(replay.isShown());
        click(preview, R.id.actiivty_bendishipin_bofang);
        assertEquals(View.GONE, replay.getVisibility());
        click(preview, R.id.activity_shipinyulan_title);
        assertTrue(preview.isFinishing());
    }

    /** J15: "open live" follows the application status: apply, under review, refused, approved. */
    @Test
    public void openLiveAppliesThenWaitsForReviewThenChoosesLiveType() {
        // Logs in as a different account from PHONE, one that has not applied to go live yet.
        ReleaseNewsActivity release = publishScreen("13700137003");
        click(release, R.id.open_live);
        Dialog apply = dialogShown();
        click(apply, R.id.iv_commit);
        assertEquals("请输入申请理由", toast());
        ((EditText) apply.findViewById(R.id.et_content)).setText("每周直播地勤保障课程");
        click(apply, R.id.iv_commit);
        // Submitting is asynchronous, so the test waits for the success toast.
        idleUntil(() -> "提交成功，请等待管理员审核".equals(toast()));
        assertEquals("提交成功，请等待管理员审核", toast());

        click(release, R.id.open_live);
        Dialog review = dialogShown();
        assertTrue(review.findViewById(R.id.tv_apply_tip).isShown());
        click(review, R.id.tv_back);

        // The server refuses application 20002, so the next tap shows the failure tip and the
        // button to apply again.
        server.reviewLiveApplication("20002", false);
        click(release, R.id.open_live);
        Dialog again = dialogShown();
        assertTrue(again.findViewById(R.id.tv_apply_fail_tip).isShown());
        assertTrue(again.findViewById(R.id.iv_commit_again).isShown());
        click(again, R.id.tv_cancel);

        // Once approved, the tap starts the live type choice; the start is asynchronous, so the
        // test waits until an intent is queued.
        server.reviewLiveApplication("20002", true);
        click(release, R.id.open_live);
        idleUntil(() -> shadowOf(release).peekNextStartedActivity() != null);
        assertEquals(ChooseLiveTypeActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());
    }

    /** J15: an approved merchant who has not passed real-name checks is sent to it first. */
    @Test
    public void openLiveWithoutRealNameAsksForIt() {
        ReleaseNewsActivity release = publishScreen(PHONE);
        // The PHONE account is answered with the real-name prompt, and confirming it starts the
        // authentication screen.
        click(release, R.id.open_live);
        Dialog prompt = dialogShown();
        assertEquals("您未进行实名认证，无法创建直播间！", ((TextView) prompt.findViewById(R.id.tv_info)).getText().toString());
        click(prompt, R.id.tv_sure);
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());
    }

    private static Dialog dialogShown() {
        Dialog[] shown = new Dialog[1];
        // The one-element array lets the lambda store the dialog it found; the wait ends only once
        // the latest dialog is showing.
        idleUntil(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing());
        assertTrue(shown[0].isShowing());
        return shown[0];
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest dynamic of the type as a later read returns it. */
    private static DynamicDetailBean.DataBean latestDynamic(String type) throws Exception {
        Map<String, Object> query = new HashMap<>();
        query.put("type", type);
        // The first entry of the list query gives the id, and the same map, still holding the
        // type, is sent as the detail query.
        query.put("id", ServiceManager.getApiService().dynamicList(query).execute().body().getData().getList().get(0).getId());
        return ServiceManager.getApiService().dynamicdetail(query).execute().body().getData();
    }

    private static byte[] fetch(String url) throws Exception {
        // A new client is built on each call, and the whole body is read into memory.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }
}
