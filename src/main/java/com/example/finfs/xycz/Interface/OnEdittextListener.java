/*
 * Callbacks from a comment input: the emoji button, text changes and send.
 */
package com.example.finfs.xycz.Interface;

public interface OnEdittextListener {
    void onClickEmo();

    void OnChangeText(String inputText);

    void onClickSend();
}
