/*
 * Holds a ViewPager inside a FrameLayout and feeds it from the urls list, the one piece of state
 * the adapter and setData share. setData replaces that list and calls notifyDataSetChanged; each
 * page is then built as a SimpleDraweeView that loads its url and calls onClickItem when tapped,
 * so setOnClickItem has to be called before any slide is tapped. onMeasure derives the height from
 * the width once setViewSizeProportion has given both numbers.
 */
package com.example.finfs.xycz.View;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Banner strip: one image page per url, swiped by hand. A click reports the slide index and url.
 */
public class SlideShowView extends FrameLayout {
    private final ArrayList<String> urls = new ArrayList<>();
    /**
     * Both stay 0 until setViewSizeProportion is called, and while either is 0 onMeasure passes
     * the height spec through unchanged.
     */
    private int proportionWidth, proportionHeight;
    /** Qualified: inside a View, OnClickListener names View.OnClickListener. */
    private com.example.finfs.xycz.Interface.OnClickListener onClickItem;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the image view itself as the page key, so a page matches
            // only its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The position and url are captured per page, so a click reports the slide the page
            // was built for, not the current one.
            final String url = urls.get(position);
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setImageURI(url);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem.onClick(position, url, v);
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so the
            // images of a new url list replace the old ones.
            return POSITION_NONE;
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewPager viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager);
    }

    /** The height follows the width in the proportion width : height, e.g. 180 : 100. */
    public void setViewSizeProportion(int width, int height) {
        proportionWidth = width;
        proportionHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a proportion of 180 : 100 and a width of 720 px give 720 * 100 / 180 = 400 px
        // as an EXACTLY spec; the integer division rounds down.
        if (proportionWidth > 0 && proportionHeight > 0)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec) * proportionHeight / proportionWidth, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Replaces the slides with one per url. */
    public void setData(ArrayList<String> data) {
        // The urls are copied into this list, so later changes to the caller's list show only
        // after another setData call.
        urls.clear();
        urls.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void setOnClickItem(com.example.finfs.xycz.Interface.OnClickListener onClickItem) {
        this.onClickItem = onClickItem;
    }
}
