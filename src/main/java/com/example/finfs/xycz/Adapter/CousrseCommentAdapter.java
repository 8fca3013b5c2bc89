/*
 * Binds one page set of a course's comments (count plus list) to a RecyclerView and asks its
 * listener for more as the user nears the end. The scroll listener added in the constructor calls
 * loadMoreData once and sets isLoading. The owner then appends the page with addDatas, notifies
 * the adapter itself, and calls setLoaded to re-arm loading, or setShowFooter(false) when nothing
 * is left. setData must come before the RecyclerView asks for rows, since every count and bind
 * reads mValues.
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

import com.example.finfs.xycz.Entity.CommenListEntity;
import com.example.finfs.xycz.Entity.CommenListEntityWrapper;
import com.example.finfs.xycz.Entity.messdocEntity;
import com.example.finfs.xycz.Interface.LoadMoreDataListener;
import com.example.finfs.xycz.Interface.OnClickListener;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Tools.CommonUtil;
import com.example.finfs.xycz.Tools.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.List;

/**
 * Comments, laid out like CousrseCatalogsAdapter: 0 is the header "评论(count)", 1 to n the comments,
 * n + 1 the footer when shown. A tap on comment index reports (index, "", view), on its reply i
 * (index, i + "", view).
 */
public class CousrseCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEAD_VIEW = 0;
    private static final int CONTENT_VIEW = 1;
    /**
     * Type of the last row, the load-more footer, which exists only while isShowFooter is true.
     */
    private static final int FOORTER_VIEW = 2;
    private final Context context;
    private CommenListEntityWrapper.DataBean mValues;
    private LoadMoreDataListener mMoreDataListener;
    private OnClickListener mOnitemClickListener;
    /**
     * Set when loadMoreData is requested; it blocks further requests until setLoaded clears it.
     */
    private boolean isLoading;
    /**
     * Starts true, so the footer row exists and load-more can fire until the owner turns it off.
     */
    private boolean isShowFooter = true;

    /** Set the RecyclerView's LinearLayoutManager first. */
    public CousrseCommentAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        // The manager is read once, at construction, and any other kind of layout manager fails
        // this cast.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Ignores scrolls while another adapter is attached, while the footer is hidden,
                // or while a page is still being loaded.
                if (recyclerView.getAdapter() != CousrseCommentAdapter.this || !isShowFooter || isLoading) return;
                // Fires when the last visible row is within two of the end: a header, 10 comments
                // and the footer make 12 rows, so showing position 10 triggers it (12 <= 10 + 2).
                if (layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + 2) {
                    // setOnMoreDataLoadListener must have been called before the first scroll that
                    // reaches this point.
                    mMoreDataListener.loadMoreData();
                    isLoading = true;
                }
            }
        });
    }

    public void setData(CommenListEntityWrapper.DataBean data) {
        mValues = data;
    }

    public CommenListEntityWrapper.DataBean getData() {
        return mValues;
    }

    public void addDatas(List<CommenListEntity> list) {
        // Appends to the list held in mValues, so setData must come first; nothing is notified
        // here, so the caller must refresh the adapter.
        mValues.getList().addAll(list);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        mOnitemClickListener = onItemClickListener;
    }

    public void setOnMoreDataLoadListener(LoadMoreDataListener onMoreDataLoadListener) {
        mMoreDataListener = onMoreDataLoadListener;
    }

    public void setShowFooter(boolean isShow) {
        isShowFooter = isShow;
    }

    /** Call after each load, or load-more never fires again. */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEAD_VIEW) {
            view = new TextView(context);
            // The header is a plain TextView built in code, padded 24 px on each side.
            view.setPadding(24, 24, 24, 24);
        } else {
            // CONTENT_VIEW rows use the comment layout; every other non-header type gets the
            // footer layout.
            view = LayoutInflater.from(parent.getContext()).inflate(viewType == CONTENT_VIEW
                    ? R.layout.course_comment_item : R.layout.loadmore_recycle_footer, parent, false);
        }
        // The holder caches nothing, so binding looks each child up with findViewById every time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        int type = getItemViewType(position);
        if (type == HEAD_VIEW) {
            ((TextView) item).setText("评论(" + mValues.getCount() + ")");
        } else if (type == CONTENT_VIEW) {
            // Shifts past the header, so position 1 binds comment 0.
            final int index = position - 1;
            CommenListEntity comment = mValues.getList().get(index);
            ((SimpleDraweeView) item.findViewById(R.id.sdv_headimg)).setImageURI("http://www.edu-app.example/app/upload/headimg/" + comment.getHeadimg());
            ((TextView) item.findViewById(R.id.tv_name)).setText(Tools.changeMobile(comment.getNikename()));
            ((TextView) item.findViewById(R.id.tv_time)).setText(CommonUtil.getYMD(comment.getCreatetime()));
            ((TextView) item.findViewById(R.id.tv_content)).setText(EaseSmileUtils.getSmiledText(context, comment.getContext()));
            // A tap anywhere on the comment row reports the comment index with an empty payload.
            setClick(item, index, "");
            LinearLayout ll_reply = item.findViewById(R.id.ll_reply);
            // Rows are recycled, so the replies of whatever comment was bound here before are
            // cleared first.
            ll_reply.removeAllViews();
            List<messdocEntity> replies = comment.getMessdoc();
            // A null reply list counts as no replies.
            int size = replies == null ? 0 : replies.size();
            for (int i = 0; i < size; i++) {
                messdocEntity reply = replies.get(i);
                TextView tv = new TextView(context);
                tv.setText(EaseSmileUtils.getSmiledText(context,
                        reply.getUname() + " 回复 " + reply.getTouname() + "：" + reply.getContext()));
                // Each reply line passes its place in the reply list as a string; for example, the
                // third reply gives "2".
                setClick(tv, index, i + "");
                ll_reply.addView(tv);
            }
            // Hides the reply box when there are no replies.
            ll_reply.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void setClick(View view, final int index, final String data) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made before setOnItemClickListener is called is ignored.
                if (mOnitemClickListener != null) mOnitemClickListener.onClick(index, data, v);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return HEAD_VIEW;
        // With 3 comments, positions 1 to 3 are comments and position 4 is the footer.
        return position <= mValues.getList().size() ? CONTENT_VIEW : FOORTER_VIEW;
    }

    @Override
    public int getItemCount() {
        // The header plus the comments, plus the footer when it is shown: 3 comments give 5 rows
        // with the footer and 4 rows without it.
        return mValues.getList().size() + (isShowFooter ? 2 : 1);
    }
}
