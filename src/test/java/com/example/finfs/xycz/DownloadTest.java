/*
 * Drives the course detail screen's download dialog against the course server that the base class
 * starts for each test. open() builds the detail activity for course 2 and taps the download
 * button. It then waits until the dialog exists and its lesson list has three rows, and keeps the
 * activity and that list in fields. One test ticks the first lesson, confirms, and compares the
 * saved file byte for byte with the server's resource; the other confirms with nothing ticked.
 */
package com.example.finfs.xycz;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.example.finfs.xycz.Activity.CourseDetailActivity;
import com.example.finfs.xycz.Entity.HomePageVideoListEntity;
import com.google.gson.Gson;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DownloadTest extends CourseServerCase {
    CourseDetailActivity a;
    ViewGroup ll;

    Dialog open() {
        // Gson accepts this unquoted JSON because fromJson reads leniently; setup() takes the
        // activity through create, start and resume.
        a = Robolectric.buildActivity(CourseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("intent_course", new Gson().fromJson("{id:2,cid:1,name:Python趣味编程,thumb:c2.png}", HomePageVideoListEntity.class))).setup().get();
        a.findViewById(R.id.tv_download).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ll = d.findViewById(R.id.ll_class_hourse);
        // The lesson rows come from the server off the main thread, so the count is polled rather
        // than read once.
        waitFor(() -> ll.getChildCount() == 3);
        return d;
    }

    @Test
    public void downloadsTickedLessonIntoAppStorage() throws Exception {
        Dialog d = open();
        assertEquals("Python趣味编程", d.<TextView>findViewById(R.id.tv_title).getText().toString());
        assertFalse(ll.getChildAt(1).isEnabled());
        ll.getChildAt(0).performClick();
        d.findViewById(R.id.tv_sure).performClick();
        assertEquals("下载中..", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        File f = new File(a.getFilesDir(), "download/v201.mp4");
        // The download finishes on another thread, so waitFor polls until the file appears under
        // the app's files directory.
        waitFor(f::exists);
        assertArrayEquals(getClass().getResourceAsStream("/courseserver/upload/v201.mp4").readAllBytes(), Files.readAllBytes(f.toPath()));
    }

    @Test
    public void nothingTickedIsRefused() {
        open().findViewById(R.id.tv_sure).performClick();
        assertEquals("你没有选择下载内容", ShadowToast.getTextOfLatestToast());
    }
}
