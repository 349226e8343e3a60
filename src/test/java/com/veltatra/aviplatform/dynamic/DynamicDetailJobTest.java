/*
 * Exercises the dynamic detail page end to end against the freshly seeded stub server: opening it
 * from the dynamics tab, then its fields, likes, comments with paging, deletion, sharing and the
 * full-screen picture viewer, plus the live detail page. openRow stores the opened page in detail
 * and detailController, and shown, tap and comments all read that page, so they work only after
 * openDetail or openRow. serverDetail and serverComments call the API synchronously from the test
 * thread, so each test checks that an action reached the server and not just the screen. Counts
 * such as two likes or two shares are the seed's values for each test.
 */
package com.veltatra.aviplatform.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.veltatra.aviplatform.R;
import com.veltatra.aviplatform.home.dynamic.DynamicDetailActivity;
import com.veltatra.aviplatform.live.LiveDetailActivity;
import com.veltatra.aviplatform.login.LoginActivity;
import com.veltatra.aviplatform.webview.SimpleWebviewActivity;
import com.veltatra.aviplatform.widget.EnlargePicActivity;
import com.veltatra.commonlib.AfkConfig;
import com.veltatra.networkframe.base.api.ServiceManager;
import com.veltatra.networkframe.bean.DynamicCommentListBean;
import com.veltatra.networkframe.bean.DynamicDetailBean;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import afkserver.AfkStubServer;
import cn.jzvd.MyJzvdStd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J06–J10, J45: a dynamic opened from the dynamics tab, its comments, likes, delete, share and pictures. */
public class DynamicDetailJobTest extends HomeTest {
    /**
     * Null until openRow runs, so shown, tap and comments throw NullPointerException when called
     * before a page is opened.
     */
    private DynamicDetailActivity detail;
    /**
     * Kept so that a test can drive the same page through pause and resume.
     */
    private ActivityController<DynamicDetailActivity> detailController;

    /** Opens the dynamics tab's row at position (newest first: 50001 pictures, 50002 video, 50003). */
    private DynamicDetailActivity openDetail(int position) {
        // The main screen has to be open before a row can be clicked;
        // commentsLoadTwentyAPageToTheEnd calls openRow on its own after seeding comments.
        openMain();
        return openRow(position);
    }

    private DynamicDetailActivity openRow(int position) {
        RecyclerView rv = list(tab(0));
        // idleUntil gives up silently after ten seconds, so a list that never reaches three rows
        // fails on the row lookup that follows.
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        click(row(rv, position).findViewById(R.id.adapter_dynamic_lit_layout_child));
        // Robolectric records started activities without launching them, so the detail is built
        // from the intent the row click started; setup takes it through create, start and resume.
        detailController = Robolectric.buildActivity(DynamicDetailActivity.class, nextStarted()).setup();
        detail = detailController.get();
        // Either ending counts as loaded: 50001 has comments to show, while 50003 has none and
        // shows the empty layout instead.
        idleUntil(() -> !shown(R.id.dynamic_detail_title).isEmpty() && (comments().getAdapter().getItemCount() > 0
                || detail.findViewById(R.id.dynamic_detail_commentempty_layout).getVisibility() == View.VISIBLE));
        return detail;
    }

    private String shown(int id) {
        return text(detail.getWindow().getDecorView(), id);
    }

    private void tap(int id) {
        click(detail.findViewById(id));
    }

    /** What a later read of the dynamic returns. */
    private static DynamicDetailBean.DataBean serverDetail(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        try {
            return ServiceManager.getApiService().dynamicdetail(map).execute().body().getData();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static List<DynamicCommentListBean.DataBean.ListBean> serverComments(String id) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", id);
        map.put("pageIndex", 1);
        // Only the first page of twenty is read, which is enough for the comment counts these
        // tests check.
        map.put("pageSize", "20");
        return ServiceManager.getApiService().dynamicCommentList(map).execute().body().getData().getList();
    }

    private RecyclerView comments() {
        return detail.findViewById(R.id.dynamic_detail_commentRecyclerview);
    }

    /** The banner's page on screen (the pager's child scrolled into view). */
    private static View currentPage(ViewPager pager) {
        // A ViewPager places its pages side by side; the page on screen is the one whose left edge
        // equals the scroll offset, e.g. with 720-wide pages, page 1 at left 720 when scrollX is
        // 720.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page on screen");
    }

    /** Back before the page's replies arrive (pictures: the detail, then the goods it asks for; a video: its
     * cover): they find the page gone. */
    @Test
    public void leavingBeforeTheRepliesArrive() throws Exception {
        openMain();
        RecyclerView rv = list(tab(0));
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        // Holding the server store's monitor keeps back every reply that needs that lock until the
        // block ends, so the page is backed out and destroyed before its requests are answered.
        Field state = AfkStubServer.class.getDeclaredField("store");
        state.setAccessible(true);
        // Position 0 is the picture dynamic and position 1 the video, covering both reply chains.
        for (int position : new int[] {0, 1}) {
            click(row(rv, position).findViewById(R.id.adapter_dynamic_lit_layout_child));
            Intent open = nextStarted();
            // a slow network: the server answers only once the page is gone
            synchronized (state.get(server)) {
                ActivityController<DynamicDetailActivity> page = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup();
                page.get().onBackPressed();
                page.pause().stop().destroy();
            }
            // After the lock is released, a second of idling delivers the late replies to the
            // destroyed page; the test passes as long as nothing throws.
            long replied = System.currentTimeMillis() + 1000;
            idleUntil(() -> System.currentTimeMillis() > replied);
        }
    }

    @Test
    public void pictureDynamicShowsItsContentLikesCommentsAndGoods() throws Exception {
        openDetail(0);
        assertEquals("新到一批航空液压油", shown(R.id.dynamic_detail_title));
        assertEquals("原厂包装，支持批量采购，欢迎咨询。", shown(R.id.dynamic_detail_content));
        assertEquals("新品上架", shown(R.id.dynamic_detail_talktopictitle));
        assertEquals("上海市浦东新区", shown(R.id.dynamic_detail_address));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dynamic_detail_bannerlayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.dynamic_detail_video_relayout).getVisibility());
        // The detail and the view count go out together, so the page shows the count from before or after this visit.
        assertTrue(shown(R.id.dynamic_detail_viewnumber).matches("3[67]人看过"));
        // One visit adds one to the count, so the server settles at 37 once the count request
        // lands.
        idleUntil(() -> "37".equals(serverDetail("50001").getCountShowStr()));
        assertEquals("37", serverDetail("50001").getCountShowStr());

        // Seeded comments, newest first; only the merchant's own has a delete.
        assertEquals(2, comments().getAdapter().getItemCount());
        // Row 0 is the newest comment, which is the merchant's own.
        View own = row(comments(), 0);
        assertEquals("有现货，欢迎私信咨询。", text(own, R.id.dynamic_comment_content));
        assertEquals(View.VISIBLE, own.findViewById(R.id.dynamic_comment_delete).getVisibility());
        assertEquals(View.GONE, row(comments(), 1).findViewById(R.id.dynamic_comment_delete).getVisibility());

        // Like, then take it back: counted once each way.
        assertEquals("2", shown(R.id.dynamic_detail_dianzanbnumber));
        // The seeded 2 likes become 3 on screen, and the server records both the count and the
        // like flag.
        tap(R.id.dynamic_detail_dianzanlayout);
        idleUntil(() -> "3".equals(shown(R.id.dynamic_detail_dianzanbnumber)));
        ImageView icon = detail.findViewById(R.id.dynamic_detail_dianzanicon);
        // getCreatedFromResId tells which drawable resource the icon was last set from, which
        // shows whether the like state is marked.
        assertEquals(R.drawable.icon_like_select, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(1, serverDetail("50001").getIsLike());
        assertEquals(3, serverDetail("50001").getCountLike());
        tap(R.id.dynamic_detail_dianzanlayout);
        idleUntil(() -> "2".equals(shown(R.id.dynamic_detail_dianzanbnumber)));
        assertEquals(R.drawable.icon_like_unselect, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(2, serverDetail("50001").getCountLike());

        // The bound goods card opens the goods page.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dynamic_detail_goodslayout).getVisibility());
        assertEquals("航空液压油 5LAH-5", shown(R.id.dynamic_detail_goodcontent));
        // The price is shown with a currency sign in front and one decimal place.
        assertEquals("\uffe5268.0", shown(R.id.dynamic_detail_goodsnowprice));
        tap(R.id.dynamic_detail_goodslayout);
        Intent goods = shadowOf(detail).getNextStartedActivity();
        assertEquals(SimpleWebviewActivity.class.getName(), goods.getComponent().getClassName());
        // The goods page is a web view, and the goods id and shop name travel in the string passed
        // to it.
        assertTrue(goods.getStringExtra("param1").contains("id=s1&shopName=翔宇航空材料有限公司"));
    }

    @Test
    public void videoDynamicPlaysAndLikeCommentMoreNeedTheLoginFlag() throws Exception {
        openDetail(1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dynamic_detail_video_relayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.dynamic_detail_bannerlayout).getVisibility());
        MyJzvdStd video = detail.findViewById(R.id.jz_video);
        // The player's URL is built on the stub server's base URL, so the video points at the test
        // server.
        assertEquals(server.baseUrl() + "files/d50002.mp4", video.jzDataSource.getCurrentUrl());

        // With the login flag cleared while the page is open, each of like, comment and more
        // starts LoginActivity instead of acting.
        AfkConfig.setHasLoginBusiness(false);
        for (int id : new int[]{R.id.dynamic_detail_dianzanlayout, R.id.dynamic_detail_commentTx, R.id.dynamic_detail_more}) {
            tap(id);
            assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        // Half a second of idling lets any stray like request arrive; a count still at 1 shows
        // that none was sent.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(1, serverDetail("50002").getCountLike());
        // Accepts both INVISIBLE and GONE.
        assertTrue(detail.findViewById(R.id.dynamic_comment_edlayout).getVisibility() != View.VISIBLE);
    }

    @Test
    public void commentIsSentAndShownButAnEmptyOneIsRefused() throws Exception {
        // 50003 has no seeded comments, so the empty layout is shown.
        openDetail(2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dynamic_detail_commentempty_layout).getVisibility());
        tap(R.id.dynamic_detail_commentTx);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dynamic_comment_edlayout).getVisibility());

        tap(R.id.dynamic_comment_send);
        // The empty send is refused with a toast, and the test checks no request reply here.
        assertEquals("评论内容不可为空", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.dynamic_comment_ed)).setText("请问起订量是多少？");
        tap(R.id.dynamic_comment_send);
        // A sent comment reloads the list to one row, hides the empty layout, clears the input and
        // hides the input bar as INVISIBLE rather than GONE.
        idleUntil(() -> comments().getAdapter().getItemCount() == 1);
        assertEquals("请问起订量是多少？", text(row(comments(), 0), R.id.dynamic_comment_content));
        assertEquals(View.GONE, detail.findViewById(R.id.dynamic_detail_commentempty_layout).getVisibility());
        assertEquals("1", shown(R.id.dynamic_detail_commentnumber));
        assertEquals("", shown(R.id.dynamic_comment_ed));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.dynamic_comment_edlayout).getVisibility());
        assertEquals("请问起订量是多少？", serverComments("50003").get(0).getContent());
    }

    @Test
    public void commentsLoadTwentyAPageToTheEnd() throws Exception {
        openMain();
        // Twenty comments are added through the API before the page opens, on top of the one
        // seeded comment of 50002, which makes 21: the first page holds 20, and loading more adds
        // the seeded comment last, as the oldest.
        for (int i = 1; i <= 20; i++) {
            Map<String, Object> comment = new HashMap<>();
            comment.put("dynamicId", "50002");
            comment.put("content", "第" + i + "条");
            assertTrue(ServiceManager.getApiService().addDynamicComment(comment).execute().body().isSuccess());
        }
        openRow(1);
        assertEquals(20, comments().getAdapter().getItemCount());
        assertEquals("21", shown(R.id.dynamic_detail_commentnumber));
        SmartRefreshLayout more = detail.findViewById(R.id.talktopic_list_refresh2);
        // autoLoadMore starts a load and returns true; after the 21st row it returns false because
        // nothing is left to load.
        assertTrue(more.autoLoadMore());
        idleUntil(() -> comments().getAdapter().getItemCount() == 21);
        assertEquals("讲得很清楚", text(row(comments(), 20), R.id.dynamic_comment_content));
        assertFalse(more.autoLoadMore());

        // Back on the page (from the picture viewer, say), the comments start again from the first page.
        detailController.pause().resume();
        idleUntil(() -> comments().getAdapter().getItemCount() != 21);
        assertEquals(20, comments().getAdapter().getItemCount());
        assertEquals("第20条", text(row(comments(), 0), R.id.dynamic_comment_content));
    }

    @Test
    public void ownCommentIsDeletedAfterConfirming() throws Exception {
        openDetail(0);
        // Deleting asks for confirmation in a dialog; only after tv_sure does the server list go
        // down to one comment.
        click(row(comments(), 0).findViewById(R.id.dynamic_comment_delete));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否删除评论？", text(ask.getWindow().getDecorView(), R.id.tv_info));
        click(ask.findViewById(R.id.tv_sure));
        idleUntil(() -> comments().getAdapter().getItemCount() == 1);
        assertEquals("请问有现货吗？", text(row(comments(), 0), R.id.dynamic_comment_content));
        assertEquals("1", shown(R.id.dynamic_detail_commentnumber));
        assertEquals(1, serverComments("50001").size());
    }

    @Test
    public void ownDynamicsAreDeletedFromTheRowMenuAndTheDetailMoreMenu() throws Exception {
        openDetail(0);
        // Deleting from the more menu finishes the page, and the server marks 50001 as deleted.
        tap(R.id.dynamic_detail_more);
        View menu = latestPopup();
        click(menu.findViewById(R.id.dynamic_detail_oprate_shanchu));
        idleUntil(detail::isFinishing);
        assertTrue(detail.isFinishing());
        assertEquals(1, serverDetail("50001").getIsDel());

        // The list is taken before backToMain, so the wait sees the same RecyclerView refresh to
        // two rows.
        RecyclerView rv = list(tab(0));
        backToMain();
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("液压系统检修演示", text(row(rv, 0), R.id.adapter_dynamic_list_title));
        click(row(rv, 0).findViewById(R.id.iv_del));
        // The row's delete popup is confirmed by clicking its root view.
        click(latestPopup());
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("安全飞行，从每一颗紧固件开始", text(row(rv, 0), R.id.adapter_dynamic_list_title));
        assertEquals(1, serverDetail("50002").getIsDel());
    }

    @Test
    public void sharingOpensTheWeChatSheetAndCountsTheShare() throws Exception {
        openDetail(0);
        // Two shares are seeded; choosing a WeChat friend with no WeChat installed shows a toast
        // and closes the sheet, yet the server's count still rises to 3.
        assertEquals("2", shown(R.id.dynamic_detail_fenxiangcishushow));
        tap(R.id.dynamic_detail_sharelayout);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        click(sheet.findViewById(R.id.share_wxn_friend));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        idleUntil(() -> serverDetail("50001").getCountShare() == 3);
        assertEquals(3, serverDetail("50001").getCountShare());
    }

    @Test
    public void liveIsSharedAndDeletedFromItsDetail() {
        openMain();
        // Tab 1 lists the lives, three rows as seeded.
        RecyclerView rv = list(tab(1));
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        click(row(rv, 0).findViewById(R.id.adapter_dynamic_lit_layout_child));
        LiveDetailActivity live = start(LiveDetailActivity.class, shadowOf(main).getNextStartedActivity());
        idleUntil(() -> "转发1".equals(text(live.getWindow().getDecorView(), R.id.tv_share)));

        // The share button only opens the sheet; the more menu's share also counts it.
        click(live.findViewById(R.id.tv_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_wxn_friend_circle));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // The share button's sheet alone left the server count at 1.
        assertEquals(1, serverDetail("60001").getCountShare());
        click(live.findViewById(R.id.iv_more));
        View menu = latestPopup();
        click(menu.findViewById(R.id.ll_share_dynamic));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> serverDetail("60001").getCountShare() == 2);
        assertEquals(2, serverDetail("60001").getCountShare());

        click(live.findViewById(R.id.iv_more));
        // The view taken from the first latestPopup is clicked again after the menu is reopened,
        // which relies on the more menu reusing one popup view.
        click(menu.findViewById(R.id.dynamic_detail_oprate_shanchu));
        idleUntil(live::isFinishing);
        assertEquals(1, serverDetail("60001").getIsDel());
        backToMain();
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        // With the live deleted, the list refreshes to two rows.
        assertEquals("液压油品鉴专场", text(row(rv, 0), R.id.adapter_dynamic_list_title));
    }

    @Test
    public void bannerPictureOpensFullScreenAndSwipes() {
        openDetail(0);
        Banner banner = detail.findViewById(R.id.dynamic_detail_banner);
        // The Banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Moving one page ahead without animation makes the second picture the page on screen, so
        // the viewer should open at index 1.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        idleUntil(() -> true);
        click(currentPage(pager));
        Intent intent = nextStarted();
        assertEquals(EnlargePicActivity.class.getName(), intent.getComponent().getClassName());
        // All three pictures of the dynamic are passed to the viewer, not only the one that was
        // clicked.
        assertEquals(3, intent.getStringArrayListExtra("param1").size());

        EnlargePicActivity pictures = start(EnlargePicActivity.class, intent);
        ConvenientBanner<?> full = pictures.findViewById(R.id.cb_banner);
        // The viewer starts on the picture that was clicked.
        assertEquals(1, full.getCurrentItem());
        ViewPager fullPager = full.getViewPager();
        fullPager.setCurrentItem(fullPager.getCurrentItem() + 1, false);
        assertEquals(2, full.getCurrentItem());
        // Moving past the last picture, index 2, wraps around to index 0.
        fullPager.setCurrentItem(fullPager.getCurrentItem() + 1, false);
        idleUntil(() -> true);
        assertEquals(0, full.getCurrentItem());
        assertTrue(((ViewGroup) currentPage(fullPager)).getChildAt(0) instanceof ImageView);
        // The left arrow closes the viewer.
        click(pictures.findViewById(R.id.iv_left));
        assertTrue(pictures.isFinishing());
    }
}
