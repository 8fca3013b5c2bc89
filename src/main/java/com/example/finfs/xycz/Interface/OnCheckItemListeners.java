/*
 * Callback receiving a list of chosen items plus an int type code.
 */
package com.example.finfs.xycz.Interface;

import java.util.List;

public interface OnCheckItemListeners<T> {
    void onItemClick(List<T> t, int type);
}
