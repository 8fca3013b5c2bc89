/*
 * Feeds the home page RecyclerView with one header row, one row per video entry and an optional
 * load-more footer row. The header holds two shortcut images and a slideshow built from the
 * thumbnail entries. Video rows show counts and a Fresco-loaded image, and they report clicks to
 * the OnClickListener given at construction. A scroll listener asks the LoadMoreDataListener for
 * more data when the last visible row nears the end, then blocks further requests until setLoaded
 * is called. Neither setData nor addDatas notifies the adapter, so callers must do that
 * themselves.
 */
package com.example.finfs.xycz.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.finfs.xycz.Activity.AboutActivity;
import com.example.finfs.xycz.Activity.CategoryActivity;
import com.example.finfs.xycz.Activity.LoginActivity;
import com.example.finfs.xycz.Activity.MyEmberCenterActivity;
import com.example.finfs.xycz.Entity.HomePageVideoListEntity;
import com.example.finfs.xycz.Entity.ThunbEntity;
import com.example.finfs.xycz.Interface.LoadMoreDataListener;
import com.example.finfs.xycz.Interface.OnClickListener;
import com.example.finfs.xycz.MyApplication;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Tools.LogUtil;
import com.example.finfs.xycz.View.SlideShowView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomepagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder; the header
     * sits at adapter position 0, so content rows are offset by one.
     */
    private final int HEAD_VIEW = 0;
    private final int CONTENT_VIEW = 1;
    private final int FOOTER_VIEW = 2;
    /**
     * Video entries for content rows; adapter position p shows entry p - 1 because of the header.
     */
    private List<HomePageVideoListEntity> mValues;//数据源
    private Context context;
    private OnClickListener onClickListener;
    public boolean isInit;
    /**
     * Slideshow entries; their order must match the URL list built by getThundUrl, because a
     * slideshow click index is used directly on this list.
     */
    List<ThunbEntity> thunbEntities;
    private final RecyclerView mRecyclerView;
    /**
     * How many rows from the end the last visible row may be before a load-more request fires.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItemPosition, totalItemCount;
    /**
     * Set once a load-more request fires, so that further scrolling does not fire duplicates until
     * setLoaded clears it.
     */
    private boolean isLoading;
    /**
     * Also decides whether getItemCount counts the footer row and whether load-more may fire at
     * all.
     */
    private boolean isShowFooter = true;
    private LoadMoreDataListener mMoreDataListener;


    /**
     * Keeps the caller's lists by reference, so later changes to them show up on the next bind.
     */
    public HomepagerAdapter(List<HomePageVideoListEntity> items,List<ThunbEntity> thunbEntities, Context context, OnClickListener onClickListener, RecyclerView recyclerView) {
        mValues = items;
        this.context = context;
        this.onClickListener = onClickListener;
        isInit = true;
        this.thunbEntities = thunbEntities;
        mRecyclerView = recyclerView;
        // The scroll listener needs findLastVisibleItemPosition, so load-more is only wired up
        // when the layout manager is a LinearLayoutManager.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);


                    // Example: 10 entries with the footer shown give 12 rows; once the last
                    // visible position reaches 10, 12 <= 10 + 2 holds and a load fires.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (isShowFooter && !isLoading && totalItemCount <= (lastVisibleItemPosition + visibleThreshold)) {
                        if (mMoreDataListener != null) {
                            mMoreDataListener.loadMoreData();
                        }
                        // Set even when no listener is registered, so without a setLoaded call no
                        // later scroll can trigger a load.
                        isLoading = true;
                    }
                }
            });
        }


    }

    /**
     * Replaces the list reference; addDatas afterwards appends to this new list.
     */
    public void setData(List<HomePageVideoListEntity> datas) {
        this.mValues = datas;
    }

    /**
     * Appends into the current list object, which is the caller's own list passed in earlier.
     */
    public void addDatas(List<HomePageVideoListEntity> homes) {
        this.mValues.addAll(homes);
    }

    public void setOnMoreDataLoadListener(LoadMoreDataListener onMoreDataLoadListener) {
        this.mMoreDataListener = onMoreDataLoadListener;
    }

    /**
     * Hiding the footer also stops load-more from firing, which is the way to signal that no more
     * data exists.
     */
    public void setShowFooter(boolean isShow) {
        this.isShowFooter = isShow;
    }

    /**
     * 必须调用这个方法，否则没反应
     */
    public void setLoaded() {
        // Clears the flag set by the scroll listener, so the next scroll near the end may request
        // data again.
        isLoading = false;
    }

    /**
     * Any view type other than header or content gets the footer layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == HEAD_VIEW) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_header_layout, parent, false);
            holder = new HeadViewHolder(view);

        } else if (viewType == CONTENT_VIEW) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item, parent, false);
            holder = new StaggerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_recycle_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    //填充onCreateViewHolder方法返回的holder中的控件
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Content rows read entry position - 1 to skip the header row.
        if (holder instanceof StaggerViewHolder) {
            final StaggerViewHolder staggerViewHolder = (StaggerViewHolder) holder;
            staggerViewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the data index (not the adapter position) together with the image
                    // view.
                    onClickListener.onClick(position - 1, "", staggerViewHolder.simpledraweeview01);
                }
            });
            staggerViewHolder.mContentView.setText(mValues.get(position - 1).getName());
            staggerViewHolder.tv_dianzan.setText(mValues.get(position - 1).getPraise() );
            staggerViewHolder.tv_pinglun.setText(mValues.get(position - 1).getMessnum());
            staggerViewHolder.tv_liulanliang.setText(mValues.get(position - 1).getClick() );
            staggerViewHolder.tv_collect.setVisibility(View.GONE);
            // Makes the image 1.8 times as wide as it is tall, so rows keep a fixed shape before
            // the image loads.
            staggerViewHolder.simpledraweeview01.setAspectRatio(1.8f);
            Uri uri = Uri.parse("http://www.media.example/app/upload/" + mValues.get(position - 1).getThumb());
            // Passing the old controller lets Fresco reuse it when a recycled row is rebound;
            // setAutoPlayAnimations plays animated images as soon as they load.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setTapToRetryEnabled(false)
                    .setOldController(staggerViewHolder.simpledraweeview01.getController()).setAutoPlayAnimations(true).build();
            staggerViewHolder.simpledraweeview01.setController(controller);
        } else if (holder instanceof HeadViewHolder) {
            final HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.iv_kcfl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, CategoryActivity.class));
                }
            });

            headViewHolder.iv_zxdy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,"暂未开放",Toast.LENGTH_SHORT).show();
                }
            });

            // Keeps the slideshow at a 180:100 width-to-height ratio.
            headViewHolder.slideshowView.setViewSizeProportion(180, 100);
            headViewHolder.slideshowView.setOnClickItem(new OnClickListener() {
                @Override
                public void onClick(int position, String string, View view) {
                    // The slideshow click index is used directly on thunbEntities, which relies on
                    // getThundUrl keeping the same order.
                    LogUtil.i(thunbEntities.get(position).getUrl() + "sss");
                    // An entry with a null or empty URL does nothing when tapped.
                    if (thunbEntities.get(position).getUrl() != null
                            && !thunbEntities.get(position).getUrl().equals("")) {
                        // The exact literal "APP_ JUMP_IN" marks an in-app jump instead of a page
                        // to open.
                        if (thunbEntities.get(position).getUrl().equals("APP_ JUMP_IN")) {
                            // An empty user id counts as not logged in, so the tap opens the login
                            // screen instead of the member center.
                            if (MyApplication.getInstance().getCurrentUser().getId().equals("")) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                context.startActivity(new Intent(context,
                                        MyEmberCenterActivity.class));
                            }
                        } else {
                            // Any other URL opens AboutActivity, which receives it under the
                            // "intent_about_url" extra.
                            Intent intent = new Intent(context, AboutActivity.class);
                            intent.putExtra("intent_about_url", thunbEntities.get(position).getUrl());
                            context.startActivity(intent);
                        }
                    }
                }
            });
            // The slideshow gets a fresh URL list on each bind of the header.
            headViewHolder.slideshowView.setData(getThundUrl());

        }

    }

    /**
     * Builds one image URL per slideshow entry by prefixing the upload base path to its thumb,
     * keeping the entries' order.
     */
    private ArrayList<String> getThundUrl() {
        ArrayList<String> lists = new ArrayList<>();

        for (int i = 0; i < thunbEntities.size(); i++) {
            lists.add("http://www.media.example/app/upload/" + thunbEntities.get(i).getThumb());
        }
        return lists;
    }

    //返回条目类型：头部、内容或底部
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 entries, position 0 is the header, 1 to 3 are content and 4 is the
        // footer; position 4 is only reached when getItemCount counts the footer.
        if (position == 0) {
            return HEAD_VIEW;
        } else if (position != mValues.size() + 1) {
            return CONTENT_VIEW;
        } else {
            return FOOTER_VIEW;
        }
    }

    //返回数据总数
    @Override
    public int getItemCount() {
        // Counts one header row plus one footer row when shown; for example, 10 entries give 12
        // rows, or 11 without the footer.
        return isShowFooter ? mValues.size() + 2 : mValues.size() + 1;
    }

    /**
     * Holds the two shortcut images and the slideshow from the header layout.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_kcfl, iv_zxdy;
        public SlideShowView slideshowView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            iv_kcfl = itemView.findViewById(R.id.iv_kcfl);
            iv_zxdy = itemView.findViewById(R.id.iv_zxdy);
            slideshowView = itemView.findViewById(R.id.slideshowView);
        }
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


}
