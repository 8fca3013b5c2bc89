/*
 * Writes info-level messages to the Android log under the tag "xycz".
 */
package com.example.finfs.xycz.Tools;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("xycz", msg);
    }
}
