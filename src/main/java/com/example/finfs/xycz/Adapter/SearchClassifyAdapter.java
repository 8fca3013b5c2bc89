/*
 * Lists category names as selectable text rows. The row whose index equals the hosting
 * CourseListActivity's clickItemPosition is highlighted, and each tap forwards its position to the
 * given OnClickListener.
 */
package com.example.finfs.xycz.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.finfs.xycz.Activity.CourseListActivity;
import com.example.finfs.xycz.Entity.CategoryEntity;
import com.example.finfs.xycz.Interface.OnClickListener;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Tools.Constant;

import java.util.List;

public class SearchClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CategoryEntity> catelist;
    private OnClickListener onClickListener;
    private Boolean isSearch;

    public SearchClassifyAdapter(List<CategoryEntity> catelist, Context context, OnClickListener onClickListener, Boolean isSearch) {
        this.context = context;
        this.catelist = catelist;
        this.onClickListener = onClickListener;
        this.isSearch = isSearch;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_classify_item, parent, false);
        return new SearchClassifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SearchClassifyViewHolder searchClassifyViewHolder = (SearchClassifyViewHolder) holder;

        // The cast requires the context to be a CourseListActivity; any other context throws
        // ClassCastException here.
        int clickItemPosition = ((CourseListActivity) context).clickItemPosition;
        // Constant.NO_SHOW means no row is highlighted; any other value selects only the row at
        // that position, and every other row is explicitly deselected so recycled views lose old
        // highlights.
        if (clickItemPosition != Constant.NO_SHOW && clickItemPosition == position) {
            searchClassifyViewHolder.mContentView.setSelected(true);
        } else {
            searchClassifyViewHolder.mContentView.setSelected(false);
        }
        searchClassifyViewHolder.mContentView.setText(catelist.get(position).getText());
        searchClassifyViewHolder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported; the string and the view are always empty and
                // null.
                onClickListener.onClick(position, "", null);
            }
        });
    }

    public class SearchClassifyViewHolder extends RecyclerView.ViewHolder {
        public TextView mContentView;

        public SearchClassifyViewHolder(View itemView) {
            super(itemView);
            mContentView = itemView.findViewById(R.id.tv_class);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return catelist.size();
    }



}
