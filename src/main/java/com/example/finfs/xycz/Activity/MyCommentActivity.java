/*
 * Loads Courses/Mycomment one page at a time, using a page counter shared by every request.
 * initDatas serves both the first load and each load-more. Whether an answer builds the list or
 * appends to it depends only on whether the adapter exists yet.
 */
package com.example.finfs.xycz.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.finfs.xycz.Adapter.CousrseCommentAdapter;
import com.example.finfs.xycz.Entity.CommenListEntityWrapper;
import com.example.finfs.xycz.Http.RequestManager;
import com.example.finfs.xycz.Interface.LoadMoreDataListener;
import com.example.finfs.xycz.Interface.OnBackRequest;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Tools.Constant;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current user's own comments, 10 per page. The adapter is made by the first successful page,
 * so every later request is a load-more that appends.
 */
public class MyCommentActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private CousrseCommentAdapter adapter;
    private View tv_nodata;
    /**
     * This advances only on success, so a failed page is asked for again on the next load.
     */
    private int page = 1;
    private int pageNum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        setTitle("我的评论");
        tv_nodata = findViewById(R.id.tv_nodata);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initDatas();
    }

    private void initDatas() {
        RequestManager.excutePostRequest(0, "http://www.edu-app.example/app/frontend/web/index.php", this, false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                CommenListEntityWrapper wrapper = new Gson().fromJson(s, CommenListEntityWrapper.class);
                boolean success = wrapper.getState().equals(Constant.REQUEST_SUCCESS);
                if (success) {
                    page++;
                    // The first successful answer builds the adapter with the whole data object.
                    // Later answers append only its list.
                    if (adapter == null)
                        initAdapter(wrapper.getData());
                    else
                        adapter.addDatas(wrapper.getData().getList());
                }
                // No adapter means no page has succeeded yet, so the empty view is shown and there
                // is nothing to notify.
                if (adapter == null) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    return;
                }
                // The footer stays only after a successful full page. For example, 10 of 10 keeps
                // it, while 4 of 10 or any failure hides it.
                adapter.setShowFooter(success && wrapper.getData().getList().size() >= pageNum);
                // Emptiness is judged on all comments loaded so far, not only on this page.
                tv_nodata.setVisibility(adapter.getData().getList().isEmpty() ? View.VISIBLE : View.GONE);
                adapter.setLoaded();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onExceptionfalse(Exception e) {
                // Before the first success there is no adapter, so a failed first load leaves the
                // screen unchanged.
                if (adapter != null) {
                    adapter.setShowFooter(false);
                    adapter.setLoaded();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public JSONObject getHashMap(JSONObject map) throws JSONException {
                map.put("class", "Courses");
                map.put("method", "Mycomment");
                map.put("pageSize", "" + pageNum);
                map.put("page", "" + page);
                return map;
            }
        });
    }

    private void initAdapter(CommenListEntityWrapper.DataBean data) {
        adapter = new CousrseCommentAdapter(this, recyclerView);
        adapter.setData(data);
        adapter.setOnMoreDataLoadListener(new LoadMoreDataListener() {
            @Override
            public void loadMoreData() {
                // Load-more calls the same initDatas, and the page counter decides which page
                // comes next.
                initDatas();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
