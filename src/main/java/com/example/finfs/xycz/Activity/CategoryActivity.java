/*
 * Fetches the course categories from the server once on creation and lists each one as a tappable
 * text row. Tapping a row opens CourseListActivity with that row's index. CourseListActivity uses
 * the index against its own result of the same Index/Category request.
 */
package com.example.finfs.xycz.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.finfs.xycz.Entity.CategoryEntityWrapper;
import com.example.finfs.xycz.Http.RequestManager;
import com.example.finfs.xycz.Interface.OnBackRequest;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Tools.Constant;
import com.example.finfs.xycz.View.Toast;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity {
    private LinearLayout ll_category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        setTitle("课程分类");
        ll_category = findViewById(R.id.ll_category);
        // The server action is chosen by the class/method pair that getHashMap puts into the
        // request body. A failed request does nothing here, so the list stays empty.
        RequestManager.excutePostRequest(0, "http://www.edu-app.example/app/frontend/web/index.php", this, false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                CategoryEntityWrapper wrapper = new Gson().fromJson(s, CategoryEntityWrapper.class);
                // Any state other than Constant.REQUEST_SUCCESS shows the server's codemsg and
                // adds no rows.
                if (!wrapper.getState().equals(Constant.REQUEST_SUCCESS)) {
                    Toast.makeText(CategoryActivity.this, wrapper.getCodemsg(), 1000).show();
                    return;
                }
                // Rows are appended in the server's order, so each row's place in the layout
                // equals its index in the data list.
                for (int i = 0; i < wrapper.getData().size(); i++)
                    addItem(i, wrapper.getData().get(i).getText());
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

    /**
     * position is the index in the server's data list, so row 0 opens the first category. It is
     * final so the click listener can capture it.
     */
    private void addItem(final int position, String text) {
        TextView textView = new TextView(this);
        textView.setPadding(40, 40, 40, 40);
        textView.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryActivity.this, CourseListActivity.class);
                intent.putExtra("intent_category_position", position);
                startActivity(intent);
            }
        });
        ll_category.addView(textView);
    }
}
