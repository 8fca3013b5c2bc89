/*
 * Single-method callback that delivers one value of type T to its implementer.
 */
package com.example.finfs.xycz.Interface;

public interface ActivitySelectFragmnetListener<T> {
    void onNotifyData(T t);
}
