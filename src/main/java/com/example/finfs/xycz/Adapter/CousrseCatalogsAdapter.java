/*
 * Shows a course catalog as a list: a header with the total lesson count, one row per catalog
 * entry, and an optional footer while more can load. The header takes position 0, so adapter
 * position p shows catalog entry p-1. A scroll listener set up in the constructor calls
 * LoadMoreDataListener when the last visible row nears the end. It then sets isLoading so the call
 * fires once until setLoaded re-arms it, and setShowFooter(false) both drops the footer row and
 * blocks the trigger. setData must run before layout, since counting and binding read mValues
 * directly.
 */
package com.example.finfs.xycz.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.finfs.xycz.Entity.CatalogsEntity;
import com.example.finfs.xycz.Entity.DataEntity;
import com.example.finfs.xycz.Interface.LoadMoreDataListener;
import com.example.finfs.xycz.Interface.OnClickListener;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Tools.CommonUtil;

import java.util.List;

public class CousrseCatalogsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    final private int HEAD_VIEW = 0x0000;
    final private int CONTENT_VIEW = 0x0001;
    final private int FOORTER_VIEW = 0x0002;

    private DataEntity mValues;

    private LoadMoreDataListener mMoreDataListener;

    //是否上拉加载
    private boolean isLoading;

    //是否显示底部控件
    private boolean isShowFooter = true;

    //总条数
    private int totalItemCount;

    //最后一个可见条目位置
    private int lastVisibleItemPosition;

    //触发加载更多数据回调的临界值
    private int visibleThreshold = 2;

    //RecyclerView
    private final RecyclerView mRecyclerView;

    private OnClickListener mOnitemClickListener;

    /**
     * The scroll listener is attached only if the RecyclerView already has a LinearLayoutManager
     * (or a subclass) when this runs, so the layout manager must be set first.
     */
    public CousrseCatalogsAdapter(Context context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        //判断当前列表所处的布局管理器
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The total includes the header and footer rows, not just catalog entries.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (!isShowFooter) return;//禁止触发上拉加载
                    // Example: 10 entries with the footer give 12 items; when the last visible
                    // position is 10, 12 <= 10 + 2 holds and the load fires.
                    if (!isLoading && totalItemCount <= (lastVisibleItemPosition + visibleThreshold)) {
                        if (mMoreDataListener != null) {//传递信息 loadMoreData 处理
                            mMoreDataListener.loadMoreData();
                        }
                        // The flag is set even with no listener, so nothing fires again until
                        // setLoaded is called.
                        isLoading = true;
                    }
                }
            });
        }

    }

    public void setData(DataEntity data) {
        this.mValues = data;
    }

    /**
     * Appends in place to the list already set by setData, which must have run; the caller still
     * has to notify the adapter.
     */
    public void addDatas(List<CatalogsEntity> catalogs) {
        mValues.getCatalog().addAll(catalogs);
    }

    public DataEntity getData() {
        return mValues;
    }

    public void setOnMoreDataLoadListener(LoadMoreDataListener onMoreDataLoadListener) {
        this.mMoreDataListener = onMoreDataLoadListener;
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        this.mOnitemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == HEAD_VIEW) {
            //通过布局文件新建
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.catalogs_head, parent, false);
            holder = new HeadViewHolder(view);
        } else if (viewType == CONTENT_VIEW) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.catalogs_item, parent, false);
            holder = new StaggerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loadmore_recycle_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StaggerViewHolder) {
            final StaggerViewHolder staggerViewHolder = (StaggerViewHolder) holder;

            staggerViewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the catalog index rather than the adapter position, with an empty
                    // tag; the listener is called without a null check, so it must be set before
                    // any tap.
                    mOnitemClickListener.onClick(position-1, "",staggerViewHolder.ll_content);
                }
            });
            // The adapter position doubles as a 1-based lesson number, because the header occupies
            // 0.
            staggerViewHolder.tv_order.setText(position + "");
            staggerViewHolder.tv_time.setText(CommonUtil.getYMD(mValues.getCatalog().get(position - 1).getCreatetime()));
            staggerViewHolder.tv_title.setText(mValues.getCatalog().get(position - 1).getName());
            // Selection is set in both branches because holders are recycled; otherwise a reused
            // row could keep an old highlight.
            if (mValues.getCatalog().get(position - 1).getSelect()) {
                staggerViewHolder.tv_order.setSelected(true);
                staggerViewHolder.tv_time.setSelected(true);
                staggerViewHolder.tv_title.setSelected(true);
            } else {
                staggerViewHolder.tv_order.setSelected(false);
                staggerViewHolder.tv_time.setSelected(false);
                staggerViewHolder.tv_title.setSelected(false);
            }

        } else if (holder instanceof HeadViewHolder) {
            final HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // The total comes from the entity's count, not the catalog size, so it can exceed the
            // rows loaded so far.
            headViewHolder.tv_toteltime.setText("共" + mValues.getCount() + "节课");
        }


    }

    public void setShowFooter(boolean isShow) {
        this.isShowFooter = isShow;
    }

    /**
     * Call once a loadMoreData request finishes, so that scrolling near the end can trigger the
     * next one.
     */
    public void setLoaded() {
        this.isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_VIEW;
        } else if (position > 0 && position < mValues.getCatalog().size() + 1) {
            return CONTENT_VIEW;
        } else {
            return FOORTER_VIEW;
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows when the footer shows and one otherwise; with 3 entries that gives 5 or
        // 4.
        return isShowFooter ? mValues.getCatalog().size() + 2 : mValues.getCatalog().size() + 1;
    }


    public class StaggerViewHolder extends RecyclerView.ViewHolder {


        public TextView tv_order;
        public TextView tv_title;
        public TextView tv_time;
        public LinearLayout ll_content;

        public StaggerViewHolder(View itemView) {
            super(itemView);

            tv_order = itemView.findViewById(R.id.tv_order);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_content = itemView.findViewById(R.id.ll_content);
        }
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_toteltime;

        public HeadViewHolder(View itemView) {
            super(itemView);

            tv_toteltime = itemView.findViewById(R.id.tv_toteltime);
        }
    }

    /**
     * 正在加载更多的view
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * The footer binds nothing, so its look comes only from the layout.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
