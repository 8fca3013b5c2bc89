/*
 * Click callback carrying a row index, a string payload and the clicked view.
 */
package com.example.finfs.xycz.Interface;

import android.view.View;

public interface OnClickListener {
    void onClick(int position, String data, View view);
}
