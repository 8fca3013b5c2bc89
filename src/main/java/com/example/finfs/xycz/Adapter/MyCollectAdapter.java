/*
 * Feeds a RecyclerView with video entries and an optional load-more footer, without a header row.
 * It registers itself with ObserverManager so that each update notification starts an
 * UploadDataTask over its current list. When created with activity type "intent_mycollect", each
 * row's collect label posts a Courses/Collect request for that entry and removes it from the list
 * on success. Once the list is empty it shows the view passed at construction. Load-more fires
 * once when scrolling nears the end and stays blocked until setLoaded is called. setData must run
 * before the adapter is attached, and cancel unregisters the adapter and stops a running task.
 */
package com.example.finfs.xycz.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.finfs.xycz.Entity.CommonEntity;
import com.example.finfs.xycz.Entity.HomePageVideoListEntity;
import com.example.finfs.xycz.Entity.ObserverParmterEntity;
import com.example.finfs.xycz.Http.RequestManager;
import com.example.finfs.xycz.Interface.LoadMoreDataListener;
import com.example.finfs.xycz.Interface.ObserverListener;
import com.example.finfs.xycz.Interface.ObserverManager;
import com.example.finfs.xycz.Interface.OnBackRequest;
import com.example.finfs.xycz.Interface.OnClickListener;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Task.UploadDataTask;
import com.example.finfs.xycz.Tools.Constant;
import com.example.finfs.xycz.View.Toast;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ObserverListener {
    /**
     * Content rows take positions 0 to size - 1; the footer is the single row after them.
     */
    private final int CONTENT_VIEW = 1;
    private final int FOORTER_VIEW = 2;
    private List<HomePageVideoListEntity> mValues;
    /**
     * The latest task started by observerUpData, kept so that cancel can stop it.
     */
    private UploadDataTask uploadDataTask;
    private boolean isShowFooter=true;
    private int visibleThreshold=2;
    private OnClickListener mOnitemClickListener;
    private Context context;

    private LoadMoreDataListener mMoreDataListener;
    /**
     * The view made visible once the last entry is removed.
     */
    private View view;
    /**
     * Only "intent_mycollect" enables the collect label; any other value hides it.
     */
    private String activityType;
    private boolean isLoading;

    /**
     * Leaves mValues unset, so setData must be called before the RecyclerView asks for the item
     * count.
     */
    public MyCollectAdapter(Context context, RecyclerView recyclerView, final String activityType, View view) {
        mRecyclerView = recyclerView;
        this.activityType = activityType;
        this.context = context;
        this.view = view;
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);


                    // Example: 5 entries with the footer shown give 6 rows; when the last visible
                    // position reaches 4, 6 <= 4 + 2 holds and a load fires.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (isShowFooter && !isLoading && totalItemCount <= (lastVisibleItemPosition + visibleThreshold)) {
                        if (mMoreDataListener != null) {
                            mMoreDataListener.loadMoreData();
                        }
                        // Set even without a listener, so setLoaded must be called before another
                        // load can fire.
                        isLoading = true;
                    }
                }
            });
        }
        // From here the manager can call observerUpData on this adapter until cancel removes it.
        ObserverManager.getInstance().add(this);

    }

    public void setData(List<HomePageVideoListEntity> data) {
        mValues = data;

    }

    /**
     * Appends into the list last given to setData and does not notify the adapter.
     */
    public void addDatas(List<HomePageVideoListEntity> homes) {
        mValues.addAll(homes);
    }

    /**
     * Returns the live list, not a copy; observerUpData hands this same object to UploadDataTask.
     */
    public List<HomePageVideoListEntity> getData() {
        return mValues;
    }

    private final RecyclerView mRecyclerView;
    private int lastVisibleItemPosition, totalItemCount;

    public void setOnMoreDataLoadListener(LoadMoreDataListener onMoreDataLoadListener) {
        this.mMoreDataListener = onMoreDataLoadListener;
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        this.mOnitemClickListener = onItemClickListener;
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // Every view type other than CONTENT_VIEW gets the footer layout.
        if (viewType == CONTENT_VIEW) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item, parent, false);
            holder = new StaggerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_recycle_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StaggerViewHolder) {
            final StaggerViewHolder staggerViewHolder = (StaggerViewHolder) holder;
            // Position maps straight to the list index because this adapter has no header.
            staggerViewHolder.mContentView.setText(mValues.get(position).getName());
            staggerViewHolder.tv_dianzan.setText(mValues.get(position).getPraise() );
            staggerViewHolder.tv_pinglun.setText(mValues.get(position).getMessnum());
            staggerViewHolder.tv_liulanliang.setText(mValues.get(position).getClick() );
            if (activityType.equals("intent_mycollect")) {

                staggerViewHolder.tv_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured at bind time; uploadShouchang reads
                        // the row's entry at once, before any pending removal can shift it.
                        uploadShouchang(position);

                    }
                });
            } else {
                // Outside the collect screen the collect label is hidden.
                staggerViewHolder.tv_collect.setVisibility(View.GONE);
            }
            staggerViewHolder.simpledraweeview01.setAspectRatio(1.8f);
            Uri uri = Uri.parse("http://www.media.example/app/upload/" + mValues.get(position).getThumb());
            // Reusing the old controller lets Fresco recycle it on rebinding, and animated images
            // start playing on load.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setTapToRetryEnabled(false)
                    .setOldController(staggerViewHolder.simpledraweeview01.getController()).setAutoPlayAnimations(true).build();
            staggerViewHolder.simpledraweeview01.setController(controller);
            staggerViewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the adapter position, which here equals the data index.
                    mOnitemClickListener.onClick(position, "", staggerViewHolder.simpledraweeview01);
                }
            });
        }
    }

    public void setShowFooter(boolean isShow) {
        this.isShowFooter = isShow;
    }

    /**
     * 必须调用这个方法，否则没反应
     */
    public void setLoaded() {
        // Clears the flag set by the scroll listener; without this call load-more never fires
        // again.
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer; for example, with 5 entries
        // position 5 is the footer.
        if (position < mValues.size()) {
            return CONTENT_VIEW;
        }
        return FOORTER_VIEW;

    }

    /**
     * Captures the entry now, so the request and the later removal both work on that entry, not on
     * whatever sits at the index when the answer arrives.
     */
    private void uploadShouchang(final int position) {
        final HomePageVideoListEntity entity = mValues.get(position);

        // The answer reaches onsuccess, and the request body is built in getHashMap.
        RequestManager.excutePostRequest(0, "http://www.media.example/app/frontend/web/index.php", context, false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                CommonEntity comonentity = new Gson().fromJson(s, CommonEntity.class);
                if (comonentity.getState().equals(Constant.REQUEST_SUCCESS)) {
                    // Removes the entry itself: an earlier answer may have shifted its position.
                    mValues.remove(entity);
                    notifyDataSetChanged();

                }
                // Runs whether or not the request succeeded, so an already empty list also shows
                // the empty view.
                if (mValues.size() <= 0) {
                    view.setVisibility(View.VISIBLE);
                }
                // The server's message is shown for both success and failure states.
                Toast.makeText(context, comonentity.getCodemsg(), 1000).show();
            }

            @Override
            public void onExceptionfalse(Exception e) {

            }

            @Override
            public JSONObject getHashMap(JSONObject object) throws JSONException {
                // The body names the class, the method and the entry id for the server.
                object.put("class", "Courses");
                object.put("method", "Collect");
                object.put("id", entity.getId());
                return object;
            }
        });

    }


    @Override
    public int getItemCount() {
        // Adds one row for the footer when shown; for example, 5 entries give 6 rows, or 5 without
        // the footer.
        return isShowFooter ? mValues.size() + 1 : mValues.size();

    }

    /**
     * Holds the title, counts, collect label, clickable container and image of a video row.
     */
    public class StaggerViewHolder extends RecyclerView.ViewHolder {
        public TextView mContentView, tv_liulanliang, tv_pinglun, tv_dianzan, tv_collect;
        public LinearLayout ll_item;
        public SimpleDraweeView simpledraweeview01;

        public StaggerViewHolder(View itemView) {
            super(itemView);
            tv_liulanliang = itemView.findViewById(R.id.tv_liulanliang);
            tv_pinglun = itemView.findViewById(R.id.tv_pinglun);
            tv_dianzan = itemView.findViewById(R.id.tv_dianzan);
            tv_collect = itemView.findViewById(R.id.tv_collect);
            ll_item = itemView.findViewById(R.id.ll_item);
            simpledraweeview01 = itemView.findViewById(R.id.simpledraweeview01);
            mContentView = itemView.findViewById(R.id.content);
        }
    }

    /**
     * The footer layout needs no binding, so this holder only wraps the view.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

    }


    /**
     * Unregisters from ObserverManager so no further tasks start, then interrupts the last task if
     * there is one.
     */
    public void cancel() {
        ObserverManager.getInstance().remove(this);
        if (uploadDataTask != null) {
            uploadDataTask.cancel(true);
        }
    }

    @Override
    public void observerUpData(ObserverParmterEntity observerParmterEntity) {
        uploadDataTask = new UploadDataTask(observerParmterEntity, getData(), this);
        uploadDataTask.execute();
    }
}
