/*
 * Tests MyCollectActivity, which lists either the logged-in user's collection or the courses the
 * user bought, as chosen by its INTENT_ACTIVITY_TYPE extra. names() lays the list out tall enough
 * for every row and joins the content texts with trailing commas, so tests compare whole strings
 * such as BOTH or an empty string. Tapping a row's tv_collect sends a removal, and the row goes
 * only when the answer is handled; tv_empty shows once no rows are left. Count updates sent
 * through ObserverManager are checked to reach a live screen but not one that is already
 * destroyed.
 */
package com.example.finfs.xycz;

import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.example.finfs.xycz.Activity.*;
import com.example.finfs.xycz.Adapter.MyCollectAdapter;
import com.example.finfs.xycz.Entity.*;
import com.example.finfs.xycz.Interface.ObserverManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MyCollectTest extends CourseServerCase {
    static final String BOTH = "Scratch入门,日常英语口语,", COLLECT = "intent_mycollect";

    static String names(RecyclerView rv) {
        // Exact specs of 480 by 20000 pixels lay out every row, not just the first screen, so rows
        // further down are counted and get view holders.
        rv.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        rv.layout(0, 0, 480, 20000);
        String s = "";
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.content);
            // Children without a content view are skipped, so they add nothing to the string.
            if (t != null) s += t.getText() + ",";
        }
        return s;
    }

    static View row(RecyclerView rv, int p, int id) {
        // This throws when the position has no view holder, so the list must be laid out first, as
        // names() does.
        return rv.findViewHolderForAdapterPosition(p).itemView.findViewById(id);
    }

    static RecyclerView rv(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    static ActivityController<MyCollectActivity> build(String type) {
        return Robolectric.buildActivity(MyCollectActivity.class, new Intent().putExtra("INTENT_ACTIVITY_TYPE", type));
    }

    static MyCollectActivity open(String type, String names) {
        var a = build(type).setup().get();
        waitFor(() -> names(rv(a)).equals(names));
        return a;
    }

    static void opensCourse(Activity a, String id) {
        var i = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(id, ((HomePageVideoListEntity) i.getSerializableExtra("intent_course")).getId());
    }

    static boolean empty(Activity a) {
        return a.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE;
    }

    @Test
    public void mineTabOpensTheCollectionWhoseRowOpensItsCourse() {
        loginAsMember();
        var m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.tv_mine).performClick();
        m.findViewById(R.id.ll_wdsc).performClick();
        var a = Robolectric.buildActivity(MyCollectActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        waitFor(() -> names(rv(a)).equals(BOTH));
        assertFalse(empty(a));
        row(rv(a), 1, R.id.ll_item).performClick();
        opensCourse(a, "4");
    }

    @Test
    public void myCoursesShowBoughtWithoutCollectButton() {
        loginAsMember();
        var a = open("intent_mycourse", "Python趣味编程,");
        assertEquals(View.GONE, row(rv(a), 0, R.id.tv_collect).getVisibility());
    }

    @Test
    public void loadMoreAppendsPagesUntilNoneLeft() {
        loginAsMember();
        var c = build(COLLECT);
        // pageNum is set by reflection before setup, which runs the first load; both rows must
        // still arrive, and the adapter must end with exactly two items.
        ReflectionHelpers.setField(c.get(), "pageNum", 1);
        var rv = rv(c.setup().get());
        waitFor(() -> names(rv).equals(BOTH) && rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void collectButtonRemovesUntilEmptyView() {
        loginAsMember();
        var a = open(COLLECT, BOTH);
        row(rv(a), 0, R.id.tv_collect).performClick();
        waitFor(() -> names(rv(a)).equals("日常英语口语,"));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(empty(a));
        row(rv(a), 0, R.id.tv_collect).performClick();
        waitFor(() -> empty(a));
        // A fresh screen asks the server again, so an empty string shows that the removals were
        // kept there as well.
        var b = open(COLLECT, "");
        waitFor(() -> empty(b));
    }

    @Test
    public void removingTwoRowsBeforeEitherAnswerRemovesBoth() throws InterruptedException {
        loginAsMember();
        var a = open(COLLECT, BOTH);
        row(rv(a), 0, R.id.tv_collect).performClick();
        // The first answer waits on the main looper, unhandled, while the second row is removed.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; )
            Thread.sleep(10);
        // The first answer is still unhandled here, so both rows are still listed and position 1
        // is the other entry; both removals must end in an empty list, both on screen and on a
        // fresh open.
        row(rv(a), 1, R.id.tv_collect).performClick();
        waitFor(() -> empty(a));
        open(COLLECT, "");
    }

    @Test
    public void loggedOutRemovalFailsWithServersMessage() {
        loginAsMember();
        var a = open(COLLECT, BOTH);
        // A user with no id makes the removal fail; the toast carries the server's message and the
        // list keeps both rows.
        MyApplication.getInstance().setCurrentUser(new UserEntity());
        row(rv(a), 0, R.id.tv_collect).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(BOTH, names(rv(a)));
    }

    @Test
    public void countUpdatesReachTheListUntilTheScreenGoes() {
        loginAsMember();
        var c = build(COLLECT);
        var gone = rv(c.setup().get());
        waitFor(() -> names(gone).equals(BOTH));
        // The first screen is destroyed before the update so that its adapter can show whether it
        // still receives updates.
        c.pause().stop().destroy();
        var rv = rv(open(COLLECT, BOTH));
        // This update for course 4 is expected to raise the second row's tv_liulanliang from 210
        // to 211 on the live screen only, while the destroyed screen's data still holds 210.
        ObserverManager.getInstance().observerUpData(new ObserverParmterEntity("4", 1, 0, 0));
        // names(rv) is never null; it is called for its layout step, which gives position 1 a view
        // holder.
        waitFor(() -> names(rv) != null && "211".equals("" + ((TextView) row(rv, 1, R.id.tv_liulanliang)).getText()));
        assertEquals("210", ((MyCollectAdapter) gone.getAdapter()).getData().get(1).getClick());
    }
}
