/*
 * Robolectric tests of the comment tab of CourseDetailActivity, run against the server from
 * CourseServerCase. open builds the activity for a course id, switches to the comment tab and
 * waits for either an adapter or 暂无数据. row scrolls to a position and idles the main looper until
 * that row's view holder exists. head reads row 0, the 评论(count) line. type fills the field of the
 * latest dialog and taps one of its buttons, and key taps an emoji key found by its content
 * description. The cases cover listing, paging, posting with emoji, replies and a logged-out post.
 */
package com.example.finfs.xycz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.example.finfs.xycz.Activity.CourseDetailActivity;
import com.example.finfs.xycz.Entity.HomePageVideoListEntity;
import com.example.finfs.xycz.Entity.ObserverParmterEntity;
import com.example.finfs.xycz.Entity.UserEntity;
import com.example.finfs.xycz.Interface.ObserverManager;
import com.google.gson.Gson;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CommentsTest extends CourseServerCase {
    View tab;
    RecyclerView rv;

    void open(String id) {
        CourseDetailActivity a = Robolectric.buildActivity(CourseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("intent_course", new Gson().fromJson("{id:" + id + ",cid:1,name:课,thumb:c" + id + ".png}", HomePageVideoListEntity.class))).setup().get();
        a.findViewById(R.id.tv_tab_comment).performClick();
        // The comment box's grandparent is used as the tab root, so every lookup stays inside the
        // comment tab.
        tab = (View) a.findViewById(R.id.et_publish_comment).getParent().getParent();
        rv = tab.findViewById(R.id.recyclerview_kcxg);
        // A course without comments ends with 暂无数据 and no adapter, so the wait has to accept
        // either outcome.
        waitFor(() -> rv.getAdapter() != null || text(tab, R.id.tv_nodata).equals("暂无数据"));
    }

    View row(int p) {
        waitFor(() -> {
            rv.scrollToPosition(p);
            // Scrolling only queues layout work on the main looper; idling it binds the holder
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            return rv.findViewHolderForAdapterPosition(p) != null;
        });
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    String reply(int p, int i) { return ((TextView) ((ViewGroup) row(p).findViewById(R.id.ll_reply)).getChildAt(i)).getText().toString(); }

    String head() { return ((TextView) row(0)).getText().toString(); }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    void type(String s, int button) {
        ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.et_dialog_edittext).setText(s);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    void key(String d) {
        ArrayList<View> l = new ArrayList<>();
        // Emoji keys and 删除 carry their code or label as a content description, and the first
        // match is tapped.
        tab.findViewsWithText(l, d, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        l.get(0).performClick();
    }

    @Test
    public void listsCommentsWithReplies() {
        open("2");
        assertEquals("评论(3)", head());
        View r = row(1);
        // The name is the phone number with the middle four digits masked: the first three and the
        // last four are kept.
        assertEquals("139****9002", text(r, R.id.tv_name));
        // Only the date prefix is checked because getYMD formats in the local time zone, so the
        // day can shift.
        assertTrue(text(r, R.id.tv_time).startsWith("2023-11-1"));
        assertEquals("猜数字游戏很好玩", text(r, R.id.tv_content));
        assertEquals("讲得很清楚，受益匪浅！", text(row(2), R.id.tv_content));
        assertEquals("13900139002 回复 学霸小明：同感，期待更新", reply(2, 0));
        open("1");
        // Course 1 has no comments, so no adapter is ever set.
        assertNull(rv.getAdapter());
    }

    @Test
    public void loadsMoreInPagesOfTen() throws Exception {
        // Ten comments are posted straight to the server, so course 2 has more comments than fit
        // on one page.
        for (int i = 0; i < 10; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL("http://h/frontend/web/index.php").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("{class:Courses,method:Comment,uid:1,lid:2,context:n" + i + "}").getBytes("UTF-8"));
            c.getInputStream().close();
        }
        open("2");
        assertEquals(12, rv.getAdapter().getItemCount());
        // Newest comments come first, so the last one posted, n9, sits in row 1 under the head
        // row.
        assertEquals("n9", text(row(1), R.id.tv_content));
        // Bringing row 11 into view triggers the next page, which adds the two older comments.
        row(11);
        waitFor(() -> rv.getAdapter().getItemCount() == 14);
        assertEquals("讲得很清楚，受益匪浅！", text(row(12), R.id.tv_content));
        rv.scrollToPosition(13);
        // Scrolling to the end lowers the count by one, to 13.
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
    }

    @Test
    public void postsCommentWithEmojiFromBox() {
        loginAsMember();
        ArrayList<ObserverParmterEntity> seen = new ArrayList<>();
        // Records every count delta the screen publishes, so the test can check a comment notice
        // for course 2 with messnum 1.
        ObserverManager.getInstance().add(seen::add);
        open("2");
        tab.findViewById(R.id.tv_publish_comment).performClick();
        tab.findViewById(R.id.et_publish_comment).performClick();
        // The emoji button passes 好 to the tab's box through OnChangeText, closes the dialog and
        // opens the emoji menu.
        type("好", R.id.iv_dialog_edittext_emo);
        View menu = tab.findViewById(R.id.ease_menu);
        assertTrue(menu.isShown());
        key("[:D]");
        key("[;)]");
        TextView box = tab.findViewById(R.id.et_publish_comment);
        // 删除 removes the last emoji code as one unit, leaving 好[:D].
        key("删除");
        assertEquals("好[:D]", box.getText().toString());
        tab.findViewById(R.id.iv_publish_comment).performClick();
        assertFalse(menu.isShown());
        tab.findViewById(R.id.tv_publish_comment).performClick();
        waitFor(() -> text(row(1), R.id.tv_content).equals("好[:D]"));
        // The [:D] code in the posted row is drawn as a single ImageSpan.
        assertEquals(1, ((Spanned) ((TextView) row(1).findViewById(R.id.tv_content)).getText()).getSpans(0, 5, ImageSpan.class).length);
        assertEquals("评论(4)", head());
        assertEquals("", box.getText().toString());
        // A successful post shows no toast, and the box is cleared.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(seen.stream().anyMatch(o -> o.getId().equals("2") && o.getMessnum() == 1));
        // Reopening the course checks that the server kept the comment and that the count stays at
        // 4.
        open("2");
        assertEquals("评论(4)", head());
        assertEquals("学霸小明", text(row(1), R.id.tv_name));
    }

    @Test
    public void repliesToCommentAndToReply() {
        loginAsMember();
        open("2");
        row(1).performClick();
        // Tapping a comment turns the box into a reply to that comment's author, which shows in
        // the hint.
        assertEquals("回复13900139002:", ((TextView) tab.findViewById(R.id.et_publish_comment)).getHint().toString());
        type("谢谢", R.id.tv_dialog_edittext_send);
        waitFor(() -> reply(1, 0).equals("学霸小明 回复 13900139002：谢谢"));
        // Switches to user 2 with an empty nickname, so that user's reply is labelled with the
        // phone number.
        MyApplication.getInstance().setCurrentUser(new Gson().fromJson("{id:'2',phone:'13900139002',nikename:'',headimg:'',grade:'0'}", UserEntity.class));
        ((ViewGroup) row(2).findViewById(R.id.ll_reply)).getChildAt(0).performClick();
        type("同意", R.id.tv_dialog_edittext_send);
        waitFor(() -> ((ViewGroup) row(2).findViewById(R.id.ll_reply)).getChildCount() == 2);
        assertEquals("13900139002 回复 13900139002：同意", reply(2, 1));
        // The count includes replies: 3 at the start plus the two replies makes 5.
        assertEquals("评论(5)", head());
        open("2");
        assertEquals("评论(5)", head());
        assertEquals("学霸小明 回复 13900139002：谢谢", reply(1, 0));
        assertEquals("13900139002 回复 13900139002：同意", reply(2, 1));
    }

    @Test
    public void loggedOutPostIsRefused() {
        open("2");
        tab.findViewById(R.id.et_publish_comment).performClick();
        type("hi", R.id.tv_dialog_edittext_send);
        // Without a login the send is refused with 请先登录, and the count stays at 3.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("评论(3)", head());
    }
}
