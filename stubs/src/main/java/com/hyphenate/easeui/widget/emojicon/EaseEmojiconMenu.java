// Stand-in for Hyphenate EaseUI's EaseEmojiconMenu: one row with the first group's emoji and a delete key.
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.List;

/**
 * Later groups are ignored and all emoji share one row of equal-width keys, unlike EaseUI, whose
 * menu pages its emoji and offers a tab per group.
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
    public EaseEmojiconMenu(Context context) {
        super(context);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the keys: each emoji's content description is its text, the delete key's is "删除". */
    public void init(List<EaseEmojiconGroupEntity> groups) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        for (final EaseEmojicon emoji : groups.get(0).getEmojiconList()) {
            addKey(emoji.getIcon(), emoji.getEmojiText(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onExpressionClicked(emoji);
                }
            });
        }
        addKey(R.drawable.ee_delete, "删除", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDeleteImageClicked();
            }
        });
    }

    private void addKey(int icon, String description, OnClickListener click) {
        ImageView key = new ImageView(getContext());
        key.setImageResource(icon);
        key.setContentDescription(description);
        key.setPadding(16, 16, 16, 16);
        key.setOnClickListener(click);
        addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
