// Stand-in for Hyphenate EaseUI's EaseSmileUtils: turns emoji texts such as "[:D]" into image spans.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;

public class EaseSmileUtils {
    /** Covers each emoji text in {@code text} with an ImageSpan of its icon (spans already there are kept). */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable sp = new SpannableString(text);
        String s = text.toString();
        for (EaseEmojicon emoji : EaseDefaultEmojiconDatas.getData()) {
            String key = emoji.getEmojiText();
            for (int i = s.indexOf(key); i >= 0; i = s.indexOf(key, i + key.length())) {
                int end = i + key.length();
                if (sp.getSpans(i, end, ImageSpan.class).length == 0) {
                    sp.setSpan(new ImageSpan(context, emoji.getIcon()), i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return sp;
    }
}
