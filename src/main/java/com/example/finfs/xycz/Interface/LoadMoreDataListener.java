/*
 * Callback asked for the next page; CousrseCommentAdapter calls it when scrolling nears the end.
 */
package com.example.finfs.xycz.Interface;

public interface LoadMoreDataListener {
    void loadMoreData();
}
