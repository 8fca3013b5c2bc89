/*
 * Exercises MainActivity's home list against the per-test course server: the banner header at
 * position 0, the rows, paging, saved answers, pull to refresh, clicks and count updates. start()
 * builds the activity and then either waits until the adapter holds 9 items with row 1 bound, or
 * idles the looper once so only what shows without the network is seen. Rows are read through
 * their view holders, so a position that is not laid out reads as null; show() scrolls and idles
 * to bind it first.
 */
package com.example.finfs.xycz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.example.finfs.xycz.Activity.*;
import com.example.finfs.xycz.Entity.HomePageVideoListEntity;
import com.example.finfs.xycz.Entity.ObserverParmterEntity;
import com.example.finfs.xycz.Interface.ObserverManager;
import com.facebook.drawee.view.SimpleDraweeView;
import java.io.File;
import java.lang.reflect.Field;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends CourseServerCase {
    private MainActivity main;
    private RecyclerView rv;

    private void start(boolean wait) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rv = main.findViewById(R.id.loadMoreRecyclerview1);
        // Checking row 1's text as well as the count makes sure the rows are bound, not just
        // counted by the adapter.
        if (wait) waitFor(() -> count() == 9 && text(1, R.id.content) != null);
        else shadowOf(Looper.getMainLooper()).idle();
    }

    private int count() { return rv.getAdapter().getItemCount(); }

    private View row(int p) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
        return h == null ? null : h.itemView;
    }

    private String text(int p, int id) {
        return row(p) == null ? null : ((TextView) row(p).findViewById(id)).getText().toString();
    }

    /**
     * Each string is checked against the id at the same index, in the order content, tv_dianzan,
     * tv_pinglun, tv_liulanliang, so passing fewer strings checks only the first fields.
     */
    private void assertRow(int p, String... t) {
        int[] ids = {R.id.content, R.id.tv_dianzan, R.id.tv_pinglun, R.id.tv_liulanliang};
        for (int i = 0; i < t.length; i++) assertEquals(t[i], text(p, ids[i]));
    }

    private void loadPage2() {
        // Scrolling to the last position makes the list ask for the next page; position 9 is then
        // scrolled into view so that it has a view holder.
        rv.scrollToPosition(count() - 1);
        waitFor(() -> count() == 10);
        show(9);
    }

    private void show(int p) {
        rv.scrollToPosition(p);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewPager pager() { return (ViewPager) ((ViewGroup) row(0).findViewById(R.id.slideshowView)).getChildAt(0); }

    /**
     * Robolectric hands back and removes the next started intent, or returns null when none was
     * started, so each call sees only new launches.
     */
    private Intent next() { return shadowOf(main).getNextStartedActivity(); }

    private void assertOpens(Class<?> c, Intent i) { assertEquals(c.getName(), i.getComponent().getClassName()); }

    @Test
    public void firstLoadShowsBannerAndRows() {
        start(true);
        assertRow(1, "Scratch入门", "12", "0", "120");
        assertEquals(3, pager().getAdapter().getCount());
        show(7);
        assertRow(7, "趣味速算", "15", "0", "133");
        assertTrue(((SimpleDraweeView) row(7).findViewById(R.id.simpledraweeview01)).getController().toString().contains("/upload/c7.png"));
    }

    @Test
    public void nextStartShowsSavedAnswersBeforeTheNetwork() throws Exception {
        start(true);
        // With the proxy now on a closed port, the second start can only show the list and banner
        // saved by the first start.
        goOffline();
        start(false);
        assertEquals(9, count());
        assertRow(1, "Scratch入门", "12", "0", "120");
        assertEquals(3, pager().getAdapter().getCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheShortLastPageAndHidesTheFooter() {
        start(true);
        loadPage2();
        // The second page adds one row, so the count of 10 puts that row at position 9.
        assertRow(9, "下载APP学更多", "3", "0", "40");
        show(1);
        assertRow(1, "Scratch入门");
    }

    @Test
    public void homeViewMadeAgainShowsTheListAndLoadsMore() {
        start(true);
        var fm = main.getSupportFragmentManager();
        var home = fm.findFragmentByTag("home");
        // Detaching and attaching the fragment rebuilds its view, so the list and refresh layout
        // are looked up again, and the wait also covers the refresh indicator going off before
        // paging.
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        rv = main.findViewById(R.id.loadMoreRecyclerview1);
        SwipeRefreshLayout srl = main.findViewById(R.id.refresh_layout);
        waitFor(() -> count() == 9 && text(1, R.id.content) != null && !srl.isRefreshing());
        loadPage2();
        assertRow(9, "下载APP学更多");
    }

    @Test
    public void pullToRefreshReloadsBannerAndFirstPage() throws Exception {
        start(true);
        loadPage2();
        File list = new File(main.getFilesDir(), "homeName"), banner = new File(main.getFilesDir(), "homeNameimgs");
        // These files hold the saved list and banner; deleting them means their return proves the
        // refresh fetched and saved both again.
        assertTrue(list.delete() && banner.delete());
        show(0);
        SwipeRefreshLayout srl = refresh();
        waitFor(() -> count() == 9 && list.exists() && banner.exists() && !srl.isRefreshing());
        show(1);
        assertRow(1, "Scratch入门");
    }

    private SwipeRefreshLayout refresh() throws Exception {
        SwipeRefreshLayout srl = main.findViewById(R.id.refresh_layout);
        // The listener is private, so it is read by reflection and called directly, as a finished
        // pull gesture would call it; renaming that field in the support library breaks this.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        return srl;
    }

    @Test
    public void refreshAfterAnOfflineFirstStartEnablesPaging() throws Exception {
        goOffline();
        start(false);
        goOnline();
        // The offline start loaded nothing, so the refresh must load the first page and then allow
        // paging; the waits fail the test on time-out.
        refresh();
        waitFor(() -> count() == 9);
        loadPage2();
    }

    @Test
    public void rowsOpenTheCourseOrItsWebPage() {
        start(true);
        row(1).performClick();
        Intent i = next();
        assertOpens(CourseDetailActivity.class, i);
        assertEquals("Scratch入门", ((HomePageVideoListEntity) i.getSerializableExtra("intent_course")).getName());
        loadPage2();
        row(9).performClick();
        i = next();
        assertOpens(AboutActivity.class, i);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, i).setup().get();
        assertEquals("http://www.edu-app.example/app/app/down.html",
                shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void bannerSlidesAndHeaderIconsOpenTheirScreens() {
        start(true);
        slide(0);
        Intent i = next();
        assertOpens(AboutActivity.class, i);
        assertEquals("http://www.edu-app.example/app/app/down.html", i.getStringExtra("intent_about_url"));
        slide(1);
        assertOpens(LoginActivity.class, next());
        loginAsMember();
        slide(1);
        assertOpens(MyEmberCenterActivity.class, next());
        slide(2);
        assertNull(next());
        row(0).findViewById(R.id.iv_kcfl).performClick();
        assertOpens(CategoryActivity.class, next());
        row(0).findViewById(R.id.iv_zxdy).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    private void slide(int s) {
        ViewPager vp = pager();
        vp.setCurrentItem(s, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Pages sit side by side, so page s is the child whose left edge is s times the pager
        // width; with a 360-pixel pager, page 2 is the child at left 720. If no child matches, v
        // stays null and the click throws.
        View v = null;
        for (int c = 0; c < vp.getChildCount(); c++)
            if (vp.getChildAt(c).getLeft() == s * vp.getWidth()) v = vp.getChildAt(c);
        assertTrue(v.performClick());
    }

    @Test
    public void countsChangedElsewhereReachTheList() {
        start(true);
        row(1).performClick();
        // Setting up the detail screen for course 1 is expected to raise row 1's tv_liulanliang
        // text from 120 to 121.
        Robolectric.buildActivity(CourseDetailActivity.class, next()).setup();
        waitFor(() -> "121".equals(text(1, R.id.tv_liulanliang)));
        // After this update for id 1, row 1's tv_pinglun goes from 0 to 1 and its tv_dianzan from
        // 12 to 11.
        ObserverManager.getInstance().observerUpData(new ObserverParmterEntity("1", 0, 1, -1));
        waitFor(() -> "1".equals(text(1, R.id.tv_pinglun)) && "11".equals(text(1, R.id.tv_dianzan)));
    }
}
