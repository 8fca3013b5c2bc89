// Stand-in for Hyphenate EaseUI's EaseDefaultEmojiconDatas: the default emoji set (four here).
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;

public class EaseDefaultEmojiconDatas {
    private static final String[] TEXTS = {"[):]", "[:D]", "[;)]", "[:-o]"};
    private static final int[] ICONS = {R.drawable.ee_1, R.drawable.ee_2, R.drawable.ee_3, R.drawable.ee_4};

    /**
     * Builds a new array on each call, unlike EaseUI, which returns the same array, built once.
     */
    public static EaseEmojicon[] getData() {
        EaseEmojicon[] data = new EaseEmojicon[TEXTS.length];
        for (int i = 0; i < data.length; i++) {
            data[i] = new EaseEmojicon(ICONS[i], TEXTS[i], EaseEmojicon.Type.NORMAL);
        }
        return data;
    }
}
