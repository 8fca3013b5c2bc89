package com.example.finfs.xycz.Interface;

import org.json.JSONException;
import org.json.JSONObject;

public interface OnBackRequest {
    void onsuccess(String s);

    void onExceptionfalse(Exception e);

    /** Fills the request body ("class", "method" and the call's parameters). */
    JSONObject getHashMap(JSONObject map) throws JSONException;
}
