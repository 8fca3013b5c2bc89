/*
 * Shows one paged list for two server methods, Mycourse or Mycollect, chosen by the intent extra
 * that also sets the title. initList(0) loads page 1 and replaces the list. The adapter's
 * load-more callback calls initList(1), which asks for the current page counter and appends. page
 * advances only on a successful answer, and the footer stays shown only while the last page came
 * back full.
 */
package com.example.finfs.xycz.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.finfs.xycz.Adapter.MyCollectAdapter;
import com.example.finfs.xycz.Entity.HomePageVideoListEntity;
import com.example.finfs.xycz.Entity.HomePageVideoListEntityWrapper;
import com.example.finfs.xycz.Http.RequestManager;
import com.example.finfs.xycz.Interface.LoadMoreDataListener;
import com.example.finfs.xycz.Interface.OnBackRequest;
import com.example.finfs.xycz.Interface.OnClickListener;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Tools.Constant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "My courses" (extra INTENT_ACTIVITY_TYPE "intent_mycourse") or "my collection" ("intent_mycollect"),
 * paged like the home list.
 */
public class MyCollectActivity extends AppCompatActivity {
    private MyCollectAdapter adapter;
    private List<HomePageVideoListEntity> courses = new ArrayList<>();
    private View tv_empty;
    private String activityType;
    /**
     * This is the next page to request. It is reset to 1 in getHashMap for a first load and
     * incremented after each successful page, so after pages 1 and 2 it holds 3.
     */
    private int page = 1;
    private int pageNum = 10;
    // False until the first page answers: the footer row alone would fire load-more.
    private boolean isLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        activityType = getIntent().getStringExtra("INTENT_ACTIVITY_TYPE");
        // The extra is required. Any value other than "intent_mycourse" is treated as the
        // collection.
        setTitle(activityType.equals("intent_mycourse") ? "我的课程" : "我的收藏");
        tv_empty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCollectAdapter(this, recyclerView, activityType, tv_empty);
        adapter.setData(courses);
        adapter.setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(int position, String data, View view) {
                Intent intent = new Intent(MyCollectActivity.this, CourseDetailActivity.class);
                intent.putExtra("intent_course", courses.get(position));
                startActivity(intent);
            }
        });
        adapter.setOnMoreDataLoadListener(new LoadMoreDataListener() {
            @Override
            public void loadMoreData() {
                if (isLoadMore)
                    initList(1);
            }
        });
        recyclerView.setAdapter(adapter);
        initList(0);
    }

    // type 0: the first page; 1: load-more, which appends.
    private void initList(final int type) {
        RequestManager.excutePostRequest(0, "http://www.edu-app.example/app/frontend/web/index.php", this, false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                isLoadMore = true;
                HomePageVideoListEntityWrapper wrapper = new Gson().fromJson(s, HomePageVideoListEntityWrapper.class);
                if (wrapper.getState().equals(Constant.REQUEST_SUCCESS)) {
                    // Only a first-page load clears the list; load-more appends after what is
                    // already shown.
                    if (type != 1)
                        courses.clear();
                    page++;
                    courses.addAll(wrapper.getData());
                    adapter.setShowFooter(true);
                } else
                    adapter.setShowFooter(false);
                // A page with fewer than pageNum items, for example 7 of 10, is taken as the last
                // one, so the footer is hidden.
                if (wrapper.getData().size() < pageNum)
                    adapter.setShowFooter(false);
                // Emptiness is judged on the whole list, not on this page, so an empty later page
                // leaves the earlier items showing.
                tv_empty.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
                // Called on every outcome, success or failure, so the adapter is told that each
                // request has ended.
                adapter.setLoaded();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onExceptionfalse(Exception e) {
                // A failure also enables load-more and hides the footer. page is left untouched,
                // so a later request asks for the same page again.
                isLoadMore = true;
                adapter.setShowFooter(false);
                adapter.setLoaded();
                adapter.notifyDataSetChanged();
            }

            @Override
            public JSONObject getHashMap(JSONObject map) throws JSONException {
                map.put("class", "Courses");
                map.put("method", activityType.equals("intent_mycourse") ? "Mycourse" : "Mycollect");
                map.put("pageSize", "" + pageNum);
                // The reset happens when the request body is built, not when initList is called.
                if (type != 1)
                    page = 1;
                map.put("page", "" + page);
                return map;
            }
        });
    }

    @Override
    protected void onDestroy() {
        adapter.cancel();
        super.onDestroy();
    }
}
