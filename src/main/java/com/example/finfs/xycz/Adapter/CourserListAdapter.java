/*
 * Binds a list of video entries into cards, each showing a name, praise, message and click counts
 * and a Fresco-loaded thumbnail, and forwards taps to the supplied OnClickListener. The list given
 * to the constructor or to setData is read by index in onBindViewHolder and sized in getItemCount.
 * setData only swaps the reference, so the caller must notify the adapter before the rows redraw.
 */
package com.example.finfs.xycz.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.finfs.xycz.Entity.HomePageVideoListEntity;
import com.example.finfs.xycz.Interface.OnClickListener;
import com.example.finfs.xycz.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CourserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<HomePageVideoListEntity> mValues;
    private Context context;
    public boolean isInit;
    private OnClickListener onClickListener;
    /**
     * The list is kept by reference, not copied, so later changes to it show up on the next bind;
     * a null list makes getItemCount throw.
     */
    public CourserListAdapter(List<HomePageVideoListEntity> items, Context context, OnClickListener onClickListener) {
        mValues = items;
        this.context = context;
        this.onClickListener = onClickListener;
        isInit = true;
    }

    public void setData(List<HomePageVideoListEntity> datas) {
        this.mValues = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);
        // Every view type inflates the same card layout, so viewType is ignored and each row is a
        // StaggerViewHolder.
        return new StaggerViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof StaggerViewHolder) {
            final StaggerViewHolder staggerViewHolder = (StaggerViewHolder) holder;
            // The listener captures the position from bind time. It reports that position, with
            // the tag "s", which matches the entry read for the row's text.
            staggerViewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onClickListener.onClick(position, "s", staggerViewHolder.ll_item);
                }
            });
            // There is no header row: the row at adapter position p is bound from mValues entry p.
            staggerViewHolder.mContentView.setText(mValues.get(position).getName());
            staggerViewHolder.tv_dianzan.setText(mValues.get(position).getPraise());
            staggerViewHolder.tv_pinglun.setText(mValues.get(position).getMessnum());
            staggerViewHolder.tv_liulanliang.setText(mValues.get(position).getClick());
            // The collect counter is hidden on every bind, so a recycled card never shows it.
            staggerViewHolder.tv_collect.setVisibility(View.GONE);
            // Height follows width divided by 1.8; for example, a card 360 px wide gets an image
            // 200 px tall.
            staggerViewHolder.simpledraweeview01.setAspectRatio(1.8f);
            // The entry's thumb value is appended as-is to a fixed upload path to form the image
            // address.
            Uri uri = Uri.parse("http://www.video-host.example/media/upload/" + mValues.get(position).getThumb());
            // Passing the card's old controller lets Fresco reuse it when the view is recycled.
            // With tap-to-retry off, a failed load is not retried on tap, and animated images
            // start playing on their own.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri).setTapToRetryEnabled(false)
                    .setOldController(staggerViewHolder.simpledraweeview01.getController())
                    .setAutoPlayAnimations(true).build();

            staggerViewHolder.simpledraweeview01.setController(controller);

        }

    }



    @Override
    public int getItemCount() {
        // The row count equals the list size, which matches the index used in onBindViewHolder.
        return mValues.size();
    }


    /**
     * Views are looked up once when the holder is created, so each bind only sets values.
     */
    public class StaggerViewHolder extends RecyclerView.ViewHolder {
        public final TextView mContentView;
        public TextView tv_liulanliang;
        public TextView tv_pinglun;
        public TextView tv_dianzan;
        public TextView tv_collect;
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
}
