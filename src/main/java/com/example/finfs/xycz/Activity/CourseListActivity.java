/*
 * Links two lists: a horizontal row of category labels and, below it, the courses of the selected
 * category. Creation fetches the categories with the same Index/Category request as
 * CategoryActivity, then selects the position given in the intent. Selecting a category fetches
 * its courses with Courses/Related. Tapping a label repeats the selection, and tapping a course
 * opens CourseDetailActivity with that course. clickItemPosition is shared state: the label
 * adapter reads it for highlighting, and course answers compare against it to drop results that
 * are stale.
 */
package com.example.finfs.xycz.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.finfs.xycz.Adapter.CourserListAdapter;
import com.example.finfs.xycz.Adapter.SearchClassifyAdapter;
import com.example.finfs.xycz.Entity.CategoryEntity;
import com.example.finfs.xycz.Entity.CategoryEntityWrapper;
import com.example.finfs.xycz.Entity.HomePageVideoListEntity;
import com.example.finfs.xycz.Entity.HomePageVideoListEntityWrapper;
import com.example.finfs.xycz.Http.RequestManager;
import com.example.finfs.xycz.Interface.OnBackRequest;
import com.example.finfs.xycz.Interface.OnClickListener;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Tools.Constant;
import com.example.finfs.xycz.View.Toast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Category labels above the chosen category's courses. The int extra "intent_category_position"
 * (default 0) is chosen once the categories have loaded.
 */
public class CourseListActivity extends AppCompatActivity {
    // The highlighted label, read by SearchClassifyAdapter while binding.
    public int clickItemPosition = Constant.NO_SHOW;
    private static final String URL = "http://www.edu-app.example/app/frontend/web/index.php";
    /**
     * Both lists are filled in place after the adapters are built, and each change is followed by
     * notifyDataSetChanged on the matching adapter.
     */
    private List<CategoryEntity> categories = new ArrayList<>();
    private List<HomePageVideoListEntity> courses = new ArrayList<>();
    private SearchClassifyAdapter classifyAdapter;
    private CourserListAdapter courseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        setTitle("课程列表");
        RecyclerView rv_category = findViewById(R.id.rv_category);
        rv_category.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        classifyAdapter = new SearchClassifyAdapter(categories, this, new OnClickListener() {
            @Override
            public void onClick(int position, String data, View view) {
                selectCategory(position);
            }
        }, false);
        rv_category.setAdapter(classifyAdapter);
        RecyclerView rv_course = findViewById(R.id.rv_course);
        rv_course.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new CourserListAdapter(courses, this, new OnClickListener() {
            @Override
            public void onClick(int position, String data, View view) {
                Intent intent = new Intent(CourseListActivity.this, CourseDetailActivity.class);
                // The tapped course goes to the detail screen as the Serializable "intent_course"
                // extra, which CourseDetailActivity requires.
                intent.putExtra("intent_course", courses.get(position));
                startActivity(intent);
            }
        });
        rv_course.setAdapter(courseAdapter);
        RequestManager.excutePostRequest(0, URL, this, false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                CategoryEntityWrapper wrapper = new Gson().fromJson(s, CategoryEntityWrapper.class);
                if (!wrapper.getState().equals(Constant.REQUEST_SUCCESS)) {
                    Toast.makeText(CourseListActivity.this, wrapper.getCodemsg(), 1000).show();
                    return;
                }
                // The categories are loaded only here, once. A server failure leaves the list
                // empty and selects nothing.
                categories.addAll(wrapper.getData());
                // The intent's index is taken against the list just loaded. An index out of range,
                // such as 7 with 5 categories, is stored, but no course request is sent.
                selectCategory(getIntent().getIntExtra("intent_category_position", 0));
            }

            @Override
            public void onExceptionfalse(Exception e) {
            }

            @Override
            public JSONObject getHashMap(JSONObject map) throws JSONException {
                map.put("class", "Index");
                map.put("method", "Category");
                return map;
            }
        });
    }

    private void selectCategory(final int position) {
        // The position is stored and the labels redrawn before the range check. An invalid
        // position still replaces the old highlight value, while the course list keeps its old
        // contents.
        clickItemPosition = position;
        classifyAdapter.notifyDataSetChanged();
        if (position < 0 || position >= categories.size())
            return;
        // cid is read now and captured final, so getHashMap, which runs later, uses the category
        // chosen at this moment.
        final String cid = categories.get(position).getId();
        RequestManager.excutePostRequest(0, URL, this, false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                // An answer for a label that is no longer selected is dropped.
                if (position != clickItemPosition)
                    return;
                HomePageVideoListEntityWrapper wrapper = new Gson().fromJson(s, HomePageVideoListEntityWrapper.class);
                // On failure the list is cleared as well, so the courses of the previous category
                // do not stay under the new label.
                courses.clear();
                if (wrapper.getState().equals(Constant.REQUEST_SUCCESS))
                    courses.addAll(wrapper.getData());
                else
                    Toast.makeText(CourseListActivity.this, wrapper.getCodemsg(), 1000).show();
                courseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onExceptionfalse(Exception e) {
            }

            @Override
            public JSONObject getHashMap(JSONObject map) throws JSONException {
                // The server action is chosen by class/method, and cid names the category whose
                // courses are wanted.
                map.put("class", "Courses");
                map.put("method", "Related");
                map.put("cid", cid);
                return map;
            }
        });
    }
}
