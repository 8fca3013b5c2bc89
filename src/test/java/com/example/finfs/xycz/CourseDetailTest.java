/*
 * Drives the course detail screen under Robolectric against the course server that the base class
 * starts and reaches through the HTTP proxy. Each test usually opens the screen by clicking a row
 * of the main screen's list and starting the intent that click produced. The test then runs the
 * main looper through waitFor until the rows that load asynchronously appear. Fields main, c and a
 * always hold the most recently built activities, so every helper acts on the newest screen. Tab 0
 * is a list whose row 0 is the course header and whose later rows are related courses. Tab 1 is
 * the catalogue, with a lesson-count row at 0 and lessons from 1.
 */
package com.example.finfs.xycz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import com.alipay.sdk.app.PayTask;
import com.example.finfs.xycz.Activity.CourseDetailActivity;
import com.example.finfs.xycz.Activity.LoginActivity;
import com.example.finfs.xycz.Activity.MainActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The very tall screen lets the lists lay out every row the tests reach, since row() only finds
 * positions that have a bound view holder.
 */
@Config(qualifiers = "h3000dp")
public class CourseDetailTest extends CourseServerCase {
    MainActivity main;
    CourseDetailActivity a;
    ActivityController<CourseDetailActivity> c;

    /**
     * Gives null for a position that is not laid out or not loaded yet, so waitFor conditions can
     * test for a row's arrival.
     */
    static View row(RecyclerView rv, int pos) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /**
     * An absent row reads as "", so equality checks in waitFor fail quietly instead of throwing.
     */
    static String text(View v, int id) {
        return v == null ? "" : ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole detail window, so it finds the first view with that id even outside the
     * pager pages, such as the buy control.
     */
    String text(int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    RecyclerView home() {
        return main.findViewById(R.id.loadMoreRecyclerview1);
    }

    /** Clicks the home row of course {@code id} and returns the intent it starts. */
    Intent fromHome(int id) {
        // Every call builds a new main activity and replaces main, so later home() checks read
        // this instance. The course id is passed straight in as the adapter position.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> row(home(), id) != null);
        row(home(), id).findViewById(R.id.ll_item).performClick();
        // Only records the started intent without launching it; open() builds the detail activity
        // from it.
        return shadowOf(main).getNextStartedActivity();
    }

    View tab(int i) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". A page
        // that has not been created yet gives null here.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getView();
    }

    View item(int tab, int pos) {
        return row(tab(tab).findViewById(R.id.recyclerview_kcxg), pos);
    }

    void open(Intent i, String name) {
        // Replaces c and a, dropping any earlier detail activity from later helper calls.
        c = Robolectric.buildActivity(CourseDetailActivity.class, i).setup();
        a = c.get();
        // Waits for both the header title and a related row at position 1, so the course load and
        // the related load have both answered.
        waitFor(() -> text(item(0, 0), R.id.tv_title).equals(name) && item(0, 1) != null);
    }

    void open(int id, String name) {
        open(fromHome(id), name);
    }

    void catalogue() {
        a.findViewById(R.id.tv_tab_catalog).performClick();
        // Position 1 is the first lesson, because row 0 of the catalogue holds the lesson count.
        waitFor(() -> item(1, 1) != null);
    }

    void clickLesson(int n) {
        item(1, n).findViewById(R.id.ll_content).performClick();
    }

    /**
     * This is the most recently shown dialog, which might not be the one the test just opened.
     */
    AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void pay() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count is taken before waiting, so only a new toast ends the wait, even when an
        // earlier toast showed the same or a different text.
        int n = ShadowToast.shownToastCount();
        waitFor(() -> ShadowToast.shownToastCount() > n);
    }

    @Test
    public void homeRowOpensDetailsWithCountedClickAndRelated() {
        open(2, "Python趣味编程");
        View h = item(0, 0);
        assertEquals("Python趣味编程", text(R.id.tv_title));
        // The header fields are joined with spaces so that one assertion shows them all: the two
        // prices, the view count, the body, the teacher and the collect label.
        assertEquals("原价:30.0 会员价:20.0 357 用Python做小游戏。 王老师 收藏", text(h, R.id.stv_original) + " " + text(h, R.id.tv_vipmoney)
                + " " + text(h, R.id.tv_liulanliang) + " " + text(h, R.id.tv_body) + " " + text(h, R.id.tv_name) + " " + text(h, R.id.tv_collect));
        // The count includes the header at position 0.
        assertEquals(4, ((RecyclerView) tab(0).findViewById(R.id.recyclerview_kcxg)).getAdapter().getItemCount());
        assertEquals("Scratch入门", text(item(0, 1), R.id.tv_title));
        waitFor(() -> text(row(home(), 2), R.id.tv_liulanliang).equals("357"));
    }

    @Test
    public void relatedRowSwitchesCourseAndResetsTabs() {
        open(2, "Python趣味编程");
        // The catalogue is loaded first, so the check below proves that the related click reloaded
        // it from three lessons to two.
        catalogue();
        assertEquals("共3节课", text(item(1, 0), R.id.tv_toteltime));
        a.findViewById(R.id.tv_tab_detail).performClick();
        // Row 3 of tab 0 is a related course; clicking it reloads this same activity instead of
        // starting a new one.
        item(0, 3).findViewById(R.id.ll_content).performClick();
        waitFor(() -> text(item(0, 0), R.id.tv_title).equals("机器人搭建") && text(item(1, 0), R.id.tv_toteltime).equals("共2节课"));
        assertEquals("机器人搭建", text(R.id.tv_title));
        assertEquals("原价:50.0", text(item(0, 0), R.id.stv_original));
        waitFor(() -> shadowOf((VideoView) a.findViewById(R.id.video_view)).getVideoURIString().endsWith("v301.mp4"));
    }

    @Test
    public void failedLoadShowsNetErrorAndRetries() throws Exception {
        // The main screen loads while online; only the detail screen's requests then hit the
        // closed port.
        Intent i = fromHome(2);
        goOffline();
        // open() is not used here because it would wait for a title that never arrives offline.
        a = Robolectric.buildActivity(CourseDetailActivity.class, i).setup().get();
        View error = tab(0).findViewById(R.id.ic_net_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        goOnline();
        // Clicking the error view retries the load, which now reaches the server again.
        error.performClick();
        waitFor(() -> text(item(0, 0), R.id.tv_title).equals("Python趣味编程"));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void praiseNeedsLoginThenPraiseAndCollectToggleAndServerKeepsThem() {
        open(2, "Python趣味编程");
        // Without a user, praising only shows the login toast and leaves the count at 30.
        item(0, 0).findViewById(R.id.ll_dianzhan).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30", text(item(0, 0), R.id.tv_dianzan));
        // The user is set directly on the application, so the next click already sends it without
        // reloading the screen.
        loginAsMember();
        item(0, 0).findViewById(R.id.ll_dianzhan).performClick();
        waitFor(() -> text(item(0, 0), R.id.tv_dianzan).equals("31"));
        item(0, 0).findViewById(R.id.ll_collect).performClick();
        waitFor(() -> text(item(0, 0), R.id.tv_collect).equals("取消"));
        // The home row picks up 31, so the praise was kept by the server, not only shown locally.
        waitFor(() -> text(row(home(), 2), R.id.tv_dianzan).equals("31"));
        // A fresh activity proves that the praised and collected state comes back from the server,
        // with both icons lit.
        open(2, "Python趣味编程");
        View h = item(0, 0);
        assertEquals("31 取消", text(h, R.id.tv_dianzan) + " " + text(h, R.id.tv_collect));
        assertEquals(R.mipmap.dianzan_lignt, shadowOf(((ImageView) h.findViewById(R.id.iv_dianzan)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.shoucang_light, shadowOf(((ImageView) h.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
        // A second praise click toggles it off again, from 31 back to 30.
        h.findViewById(R.id.ll_dianzhan).performClick();
        waitFor(() -> text(item(0, 0), R.id.tv_dianzan).equals("30"));
    }

    @Test
    public void boughtLessonIsSelectedAndPlays() {
        // The login comes first, so the detail load already sees that this member bought course 2.
        loginAsMember();
        open(2, "Python趣味编程");
        assertEquals("已购买", text(R.id.tv_buy));
        catalogue();
        assertEquals("共3节课", text(item(1, 0), R.id.tv_toteltime));
        // On load, the first lesson is selected without any click.
        assertTrue(item(1, 1).findViewById(R.id.tv_title).isSelected());
        clickLesson(2);
        waitFor(() -> item(1, 2).findViewById(R.id.tv_title).isSelected());
        assertFalse(item(1, 1).findViewById(R.id.tv_title).isSelected());
        VideoView v = a.findViewById(R.id.video_view);
        assertTrue(shadowOf(v).getVideoURIString().endsWith("v202.mp4"));
        assertTrue(v.isPlaying());
    }

    @Test
    public void lockedLessonAsksToPayUnpaidIsRefusedPaidUnlocks() {
        open(2, "Python趣味编程");
        catalogue();
        // Lesson 3 of this course is locked for a guest, so clicking it opens the payment dialog
        // with the non-member price.
        clickLesson(3);
        waitFor(() -> "请先购买该课程".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30.00元", text(dialog().getWindow().getDecorView(), R.id.tv_price));
        dialog().findViewById(R.id.rl_wx).performClick();
        assertTrue(dialog().findViewById(R.id.iv_wx).isSelected());
        // No WeChat error code has been set at this point, and this payment is expected to fail,
        // leaving the course unbought.
        pay();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("购买", text(R.id.tv_buy));
        clickLesson(3);
        waitFor(() -> dialog().isShowing());
        // With the next error code set to 0, the second payment reports success and the buy label
        // turns to bought.
        WXAPIFactory.setNextErrCodeForTest(0);
        dialog().findViewById(R.id.rl_wx).performClick();
        pay();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> text(R.id.tv_buy).equals("已购买"));
    }

    @Test
    public void buyControlAsksLoginThenReloadsForTheUserThenMemberPriceAndRefusesFreeCourse() {
        open(2, "Python趣味编程");
        a.findViewById(R.id.tv_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Pausing and stopping, then restarting and resuming, stands for leaving for the login
        // screen and coming back; the screen must reload for the new user.
        c.pause().stop();
        loginAsMember();
        c.restart().resume();
        waitFor(() -> text(R.id.tv_buy).equals("已购买"));
        open(3, "机器人搭建");
        View buy = a.findViewById(R.id.tv_buy);
        buy.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Buying switches the pager to the catalogue tab, and a member sees the member price,
        // 35.00.
        assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("35.00元", text(dialog().getWindow().getDecorView(), R.id.tv_price));
        open(1, "Scratch入门");
        a.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> "该视频免费，无须购买".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rewardPaysThroughAlipay() {
        open(2, "Python趣味编程");
        item(0, 0).findViewById(R.id.iv_dashang).performClick();
        // The Alipay result is set before choosing item 1 of the reward list, which starts the
        // payment.
        PayTask.setNextResultForTest("9000");
        dialog().getListView().performItemClick(null, 1, 1);
        waitFor(() -> "感谢您的打赏".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playerResumesWhereLessonWasLeft() {
        open(2, "Python趣味编程");
        VideoView v = a.findViewById(R.id.video_view);
        waitFor(() -> shadowOf(v).getVideoURIString() != null);
        // The position of 4200 ms is set before pausing, so that onPause can store it for this
        // lesson.
        v.seekTo(4200);
        c.pause();
        open(2, "Python趣味编程");
        VideoView w = a.findViewById(R.id.video_view);
        waitFor(() -> shadowOf(w).getVideoURIString() != null);
        // Reopening the same course resumes at the stored position.
        assertEquals(4200, w.getCurrentPosition());
        item(0, 3).findViewById(R.id.ll_content).performClick();
        waitFor(() -> shadowOf(w).getVideoURIString().endsWith("v301.mp4"));
        // Another course's video starts from 0 instead of reusing the stored position.
        assertEquals(0, w.getCurrentPosition());
    }
}
