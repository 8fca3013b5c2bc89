/*
 * Shows the home screen: a banner set and a paged list of video items in one RecyclerView, first
 * filled from JSON held by the hosting MainActivity and then refreshed from the server. Each pass
 * requests the banner and then the list page, so both lists update in that order. Scrolling to the
 * end calls initList(1) to append the next page, and pull-to-refresh calls initDatas(2).
 * Successful page-1 and banner responses are saved to files, and observer updates are applied to
 * the list through UploadDataTask.
 */
package com.example.finfs.xycz.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.finfs.xycz.Activity.AboutActivity;
import com.example.finfs.xycz.Activity.CourseDetailActivity;
import com.example.finfs.xycz.Activity.MainActivity;
import com.example.finfs.xycz.Adapter.HomepagerAdapter;
import com.example.finfs.xycz.Entity.HomePageVideoListEntity;
import com.example.finfs.xycz.Entity.HomePageVideoListEntityWrapper;
import com.example.finfs.xycz.Entity.ObserverParmterEntity;
import com.example.finfs.xycz.Entity.ThunbEntity;
import com.example.finfs.xycz.Entity.ThunbEntityWrapper;
import com.example.finfs.xycz.Http.RequestManager;
import com.example.finfs.xycz.Interface.LoadMoreDataListener;
import com.example.finfs.xycz.Interface.ObserverListener;
import com.example.finfs.xycz.Interface.ObserverManager;
import com.example.finfs.xycz.Interface.OnBackRequest;
import com.example.finfs.xycz.Interface.OnClickListener;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Task.UploadDataTask;
import com.example.finfs.xycz.Tools.Constant;
import com.example.finfs.xycz.Tools.Tools;
import com.example.finfs.xycz.View.Toast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements OnClickListener, ObserverListener {
    private RecyclerView loadMoreRecyclerview1;

    private HomepagerAdapter homepagerAdapter;
    /**
     * Both lists are handed to the adapter by reference, so they are only changed in place with
     * clear and addAll and never reassigned, and notifyDataSetChanged is needed to redraw.
     */
    private List<HomePageVideoListEntity> homePageVideoListEntities = new ArrayList<>();
    private List<ThunbEntity> thunbEntities = new ArrayList<>();

    /**
     * File names passed to Tools.saveFile for the latest successful list and banner responses.
     */
    private String homeName = "homeName";
    private String homeNameImgs = "homeNameimgs";

    /**
     * Next page number to request: reset to 1 for types 0 and 2, and incremented after each
     * successful list response, so once the first page loads it already points at page 2.
     */
    private int page = 1;
    /**
     * Sent as pageSize. A response with fewer items than this hides the footer; for example, 5
     * items against 7 means no further page is expected.
     */
    private int pageNum = 7;

    private View view;

    /**
     * Kept only so onDestroyView can cancel the latest update task.
     */
    private UploadDataTask uploadDataTask;

    /**
     * Stays false until the first type 0 or 2 list response arrives, so scrolling cannot trigger
     * load-more before the initial list exists.
     */
    private Boolean isLoadMore = false;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        initView();
        initSetting();
        // Type 0 is the initial load: the banner, then page 1 of the list.
        initDatas(0);
        return view;
    }

    private void initSetting() {
        // The fragment must be hosted by MainActivity or this cast throws. A non-zero flag means
        // that activity holds JSON text to show before the network answers.
        if (((MainActivity) getActivity()).homeDataFlag != 0) {
            HomePageVideoListEntityWrapper homePageVideoListEntityWrapper = new Gson().fromJson(((MainActivity) getActivity()).homeData, HomePageVideoListEntityWrapper.class);
            homePageVideoListEntities.addAll(homePageVideoListEntityWrapper.getData());
        }

        if (((MainActivity) getActivity()).homeDataImgFlag != 0) {
            ThunbEntityWrapper thunbEntityWrapper = new Gson().fromJson(((MainActivity) getActivity()).homeDataImg, ThunbEntityWrapper.class);
            thunbEntities.addAll(thunbEntityWrapper.getData());
        }


        // Each new view gets its own adapter: an adapter loads more on the RecyclerView it was given.
        homepagerAdapter = new HomepagerAdapter(homePageVideoListEntities, thunbEntities, getActivity(), this, loadMoreRecyclerview1);
        loadMoreRecyclerview1.setAdapter(homepagerAdapter);
        homepagerAdapter.setOnMoreDataLoadListener(new LoadMoreDataListener() {
            @Override
            public void loadMoreData() {
                if (isLoadMore)
                    initList(1);
            }
        });

        // Registered here and removed in onDestroyView, so updates arrive only while this view
        // exists.
        ObserverManager.getInstance().add(this);
    }


    /**
     * type passes through unchanged to initList; 0 is the first load and 2 a pull-to-refresh.
     */
    private void initDatas(final int type) {
        RequestManager.excutePostRequest(2, "http://www.edu-app.example/app/frontend/web/index.php", getContext(), false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                // The banner list is cleared before parsing, so a response with a failure state
                // leaves it empty.
                thunbEntities.clear();
                ThunbEntityWrapper thunbEntityWrapper = new Gson().fromJson(s, ThunbEntityWrapper.class);
                if (thunbEntityWrapper.getState().equals(Constant.REQUEST_SUCCESS)) {
                    thunbEntities.addAll(thunbEntityWrapper.getData());
                    Tools.saveFile(getActivity(), s, homeNameImgs);
                } else
                    Toast.makeText(getActivity(), thunbEntityWrapper.getCodemsg(), 1000).show();

                // The list request follows in both the success and failure-state branches; only a
                // transport failure skips it and just stops the spinner.
                initList(type);

            }

            @Override
            public void onExceptionfalse(Exception e) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public JSONObject getHashMap(JSONObject map) throws JSONException {
                map.put("class", "Index");
                map.put("method", "Banner");
                return map;
            }
        });
    }


    private void initList(final int type) {
        RequestManager.excutePostRequest(2, "http://www.edu-app.example/app/frontend/web/index.php", getContext(), false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                // Any non-load-more response, even one with a failure state, enables load-more.
                if (type != 1)
                    isLoadMore = true;

                HomePageVideoListEntityWrapper homePageVideoListEntityWrapper = new Gson().fromJson(s, HomePageVideoListEntityWrapper.class);
                if (homePageVideoListEntityWrapper.getState().equals(Constant.REQUEST_SUCCESS)) {
                    // A page-1 response replaces the list and overwrites the saved copy.
                    if (page == 1) {
                        Tools.saveFile(getActivity(), s, homeName);
                        homePageVideoListEntities.clear();
                    }
                    page++;
                    // For types 0 and 2 the list is cleared, so a refresh replaces rather than
                    // appends; type 1 appends. Trace: the first load sends page 1 and leaves page
                    // at 2, a load-more sends page 2, appends and leaves 3, and a refresh resets
                    // to 1.
                    if (type != 1)
                        homePageVideoListEntities.clear();

                    homePageVideoListEntities.addAll(homePageVideoListEntityWrapper.getData());
                    homepagerAdapter.setShowFooter(true);
                } else
                    homepagerAdapter.setShowFooter(false);

                // Runs after both branches, so a short successful page also hides the footer.
                if (homePageVideoListEntityWrapper.getData().size() < pageNum)
                    homepagerAdapter.setShowFooter(false);

                // Marks the load finished, as the failure path does, before the redraw.
                homepagerAdapter.setLoaded();
                homepagerAdapter.notifyDataSetChanged();

                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onExceptionfalse(Exception e) {
                // A failed load-more lets the next scroll try again.
                homepagerAdapter.setLoaded();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public JSONObject getHashMap(JSONObject map) throws JSONException {
                map.put("class", "Index");
                map.put("method", "Index");
                map.put("pageSize", "" + pageNum);
                // Types 0 and 2 restart from page 1 here, which is why their success handler then
                // sees page == 1.
                if (type != 1)
                    page = 1;

                map.put("page", page);

                return map;
            }
        });
    }

    private void initView() {
        loadMoreRecyclerview1 = view.findViewById(R.id.loadMoreRecyclerview1);
        loadMoreRecyclerview1.setHasFixedSize(true);
        loadMoreRecyclerview1.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color_light);
        swipeRefreshLayout.measure(0, 0);
        // The spinner starts on to match the type 0 load begun in onCreateView; every completion
        // path of the two requests turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Type 2 reloads the banner and the first list page, and enables load-more after
                // an offline first start.
                initDatas(2);
            }
        });
    }

    @Override
    public void observerUpData(ObserverParmterEntity observerUpData) {
        // A new task per update works on the shared list and adapter; only the latest is
        // remembered for cancellation.
        uploadDataTask = new UploadDataTask(observerUpData, homePageVideoListEntities, homepagerAdapter);
        uploadDataTask.execute();
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops new updates from starting tasks on a view being destroyed.
        ObserverManager.getInstance().remove(this);
        if (uploadDataTask != null)
            uploadDataTask.cancel(true);

        super.onDestroyView();
    }

    @Override
    public void onClick(int position, String data, View view) {
        // An item with a non-empty url opens that url in AboutActivity; otherwise the whole item
        // goes to CourseDetailActivity. position indexes homePageVideoListEntities directly, and
        // data is not used.
        if (homePageVideoListEntities.get(position).getUrl() != null &&
                !homePageVideoListEntities.get(position).getUrl().equals("")) {

            Intent intent = new Intent(getActivity(), AboutActivity.class);
            intent.putExtra("intent_about_url", homePageVideoListEntities.get(position).getUrl());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            intent.putExtra("intent_course", homePageVideoListEntities.get(position));
            startActivity(intent);
        }

    }
}
