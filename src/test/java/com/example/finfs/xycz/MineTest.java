/*
 * Checks MainActivity's Mine tab and the screens it leads to: the header's name and avatar, where
 * each entry goes when logged in or out, login and logout round trips, user data, member center,
 * the user's comments and sharing. mine() builds MainActivity, switches to the Mine tab and idles
 * the looper. It keeps the controller so a test can pause and resume it after the user changes.
 * open() clicks a view and returns the intent it started without starting it, and start() builds
 * an activity from such an intent. The current user lives in MyApplication and is set either
 * directly by loginAsMember or through LoginActivity against the server.
 */
package com.example.finfs.xycz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.example.finfs.xycz.Activity.*;
import com.example.finfs.xycz.Entity.HomePageVideoListEntity;
import com.example.finfs.xycz.Entity.UserEntity;
import com.example.finfs.xycz.dialog.ShareDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends CourseServerCase {
    private ActivityController<MainActivity> main;

    private Activity mine() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tv_mine).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.get();
    }

    private Intent open(Activity a, int id) {
        a.findViewById(id).performClick();
        // This returns null when the click started nothing, and the callers' getComponent() would
        // then throw.
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String avatar(Activity a) {
        return ((SimpleDraweeView) a.findViewById(R.id.sdv_headimg)).getController().toString();
    }

    @Test
    public void loggedOutEntriesOpenLoginButSettings() {
        Activity a = mine();
        assertEquals("立即登录", text(a, R.id.tv_user));
        // With no user, the avatar controller's text holds an empty uri.
        assertTrue(avatar(a).contains("uri=,"));
        // Every entry except settings leads to LoginActivity while nobody is logged in.
        for (int id : new int[]{R.id.rl_userdata, R.id.ll_hyzx, R.id.ll_wdkc, R.id.ll_wdsc, R.id.ll_wddy})
            assertEquals(LoginActivity.class.getName(), open(a, id).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), open(a, R.id.ll_sz).getComponent().getClassName());
    }

    @Test
    public void loggedInEntriesOpenTheirScreens() {
        loginAsMember();
        Activity a = mine();
        assertEquals("学霸小明", text(a, R.id.tv_user));
        assertTrue(avatar(a).contains("app/upload/headimg/u1.png"));
        int[] ids = {R.id.rl_userdata, R.id.ll_hyzx, R.id.ll_wdkc, R.id.ll_wdsc, R.id.ll_wddy, R.id.ll_sz};
        Class<?>[] to = {UserDataActivity.class, MyEmberCenterActivity.class, MyCollectActivity.class,
                MyCollectActivity.class, MyCommentActivity.class, SettingActivity.class};
        // The three arrays run in step; MyCollectActivity serves two entries, which are told apart
        // only by the INTENT_ACTIVITY_TYPE extra that the other entries leave unset.
        String[] type = {null, null, "intent_mycourse", "intent_mycollect", null, null};
        for (int i = 0; i < ids.length; i++) {
            Intent in = open(a, ids[i]);
            assertEquals(to[i].getName(), in.getComponent().getClassName());
            assertEquals(type[i], in.getStringExtra("INTENT_ACTIVITY_TYPE"));
        }
    }

    @Test
    public void loginKeepsUserAndHeaderShowsItOnReturn() {
        Activity a = mine();
        LoginActivity login = start(LoginActivity.class, open(a, R.id.rl_userdata));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138001");
        ((EditText) login.findViewById(R.id.et_password)).setText("000000");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password shows only an error toast and leaves the login screen open; the right
        // password finishes it and stores user 1.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("1", MyApplication.getInstance().getCurrentUser().getId());
        // Pausing and resuming makes the header read the current user again.
        main.pause().resume();
        assertEquals("学霸小明", text(a, R.id.tv_user));
        assertEquals(UserDataActivity.class.getName(), open(a, R.id.rl_userdata).getComponent().getClassName());
    }

    @Test
    public void logoutEmptiesUserAndHeaderOnReturn() {
        loginAsMember();
        Activity a = mine();
        SettingActivity s = start(SettingActivity.class, open(a, R.id.ll_sz));
        s.findViewById(R.id.tv_logout).performClick();
        assertTrue(s.isFinishing());
        // Logging out leaves a current user whose id is empty, rather than no user at all.
        assertEquals("", MyApplication.getInstance().getCurrentUser().getId());
        main.pause().resume();
        assertEquals("立即登录", text(a, R.id.tv_user));
        assertTrue(avatar(a).contains("uri=,"));
        assertEquals(LoginActivity.class.getName(), open(a, R.id.ll_wddy).getComponent().getClassName());
    }

    @Test
    public void userDataShowsAvatarNameAndPhone() {
        loginAsMember();
        UserDataActivity u = start(UserDataActivity.class, open(mine(), R.id.rl_userdata));
        assertEquals("学霸小明", text(u, R.id.tv_nikename));
        assertEquals("13800138001", text(u, R.id.tv_phone));
        assertTrue(avatar(u).contains("app/upload/headimg/u1.png"));
    }

    @Test
    public void memberCenterShowsGrade() {
        loginAsMember();
        Intent in = open(mine(), R.id.ll_hyzx);
        assertEquals("会员", text(start(MyEmberCenterActivity.class, in), R.id.tv_grade));
        MyApplication.getInstance().setCurrentUser(new Gson().fromJson("{\"id\":\"2\",\"grade\":\"0\"}", UserEntity.class));
        // The same intent is started twice; the screen reads the grade when it is built, so grade
        // 1 and grade 0 show different texts.
        assertEquals("普通用户", text(start(MyEmberCenterActivity.class, in), R.id.tv_grade));
    }

    @Test
    public void myCommentsListsTheUsersComments() {
        loginAsMember();
        MyCommentActivity c = start(MyCommentActivity.class, open(mine(), R.id.ll_wddy));
        RecyclerView rv = c.findViewById(R.id.recyclerview);
        // Children 1 and 2 are read below, so more than two children must be laid out before the
        // texts are checked.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 2);
        assertEquals("老师发音很标准", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("讲得很清楚，受益匪浅！", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, c.findViewById(R.id.tv_nodata).getVisibility());
    }

    private static void share(Activity a, int id) {
        a.findViewById(id).performClick();
        // The click itself shows the dialog, so the dialog is read without waiting.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ShareDialog && d.isShowing());
        d.findViewById(R.id.btn_dialog_share_weixin).performClick();
        assertFalse(d.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDownloadPageFromMine() {
        share(mine(), R.id.rl_yq);
    }

    @Test
    public void shareCourseFromItsDetails() {
        HomePageVideoListEntity e = new HomePageVideoListEntity();
        e.setId("1");
        Activity d = start(CourseDetailActivity.class, new Intent().putExtra("intent_course", e));
        // The detail screen is given only an id, and waitFor retries until its share view can be
        // found.
        waitFor(() -> d.findViewById(R.id.ll_share) != null);
        share(d, R.id.ll_share);
    }
}
