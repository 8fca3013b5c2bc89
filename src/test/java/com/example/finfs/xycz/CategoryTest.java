/*
 * Robolectric tests of the category screen and of the course list for a chosen category, run
 * against the server that CourseServerCase provides. open starts CourseListActivity with an
 * intent_category_position extra and polls until the course list shows the expected names. labels
 * turns the category strip into a string that ends in one digit per shown label, 1 for selected
 * and 0 otherwise. The tests follow a path from the home icon, a row tap, a label switch and the
 * NO_SHOW case.
 */
package com.example.finfs.xycz;

import static com.example.finfs.xycz.MyCollectTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.*;
import com.example.finfs.xycz.Activity.*;
import com.example.finfs.xycz.Tools.Constant;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryTest extends CourseServerCase {
    static final String MATH = "趣味速算,几何启蒙,下载APP学更多,";

    static CourseListActivity open(int position, String names) {
        var a = Robolectric.buildActivity(CourseListActivity.class,
                new Intent().putExtra("intent_category_position", position)).setup().get();
        // Polls until both loads are done; "001", for example, means three labels with only the
        // third selected.
        waitFor(() -> names(a.findViewById(R.id.rv_course)).equals(names) && labels(a).length() == 3);
        return a;
    }

    static String labels(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_category);
        String s = names(rv);
        for (int i = 0; i < rv.getChildCount(); i++)
            s += rv.getChildAt(i).isSelected() ? 1 : 0;
        return s;
    }

    @Test
    public void homeIconListsCategoriesAndAChoiceOpensItsList() {
        var m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = m.findViewById(R.id.loadMoreRecyclerview1);
        waitFor(() -> names(home) != null && home.findViewHolderForAdapterPosition(0) != null);
        row(home, 0, R.id.iv_kcfl).performClick();
        // The intent the icon click started is fed to a new CategoryActivity, so the test follows
        // the real navigation.
        var c = Robolectric.buildActivity(CategoryActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        LinearLayout ll = c.findViewById(R.id.ll_category);
        waitFor(() -> ll.getChildCount() == 3);
        assertEquals("数学思维", "" + ((TextView) ll.getChildAt(2)).getText());
        ll.getChildAt(2).performClick();
        var i = shadowOf(c).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), i.getComponent().getClassName());
        // The position comes from the intent the category screen sent; tapping the third entry
        // gives 2, the math list.
        open(i.getIntExtra("intent_category_position", 0), MATH);
    }

    @Test
    public void chosenCategoryShowsFirstToLastAndRowZeroOpensFirst() {
        var a = open(2, MATH);
        // Position 2 selects only the third label.
        assertEquals("001", labels(a));
        row(a.findViewById(R.id.rv_course), 0, R.id.ll_item).performClick();
        opensCourse(a, "7");
    }

    @Test
    public void labelSwitchesTheList() {
        var a = open(2, MATH);
        row(a.findViewById(R.id.rv_category), 0, R.id.tv_class).performClick();
        waitFor(() -> names(a.findViewById(R.id.rv_course)).equals("Scratch入门,Python趣味编程,机器人搭建,"));
        // clickItemPosition follows the tapped label, index 0, and the list switches to that
        // category's courses.
        assertEquals(0, a.clickItemPosition);
        assertEquals("100", labels(a));
    }

    @Test
    public void noShowSelectsNoLabelAndNoCourse() {
        // NO_SHOW is -1, so no label is selected and the course list stays empty.
        assertEquals("000", labels(open(Constant.NO_SHOW, "")));
    }
}
