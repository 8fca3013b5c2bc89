/*
 * Posts one JSON request per call and hands the text answer back on the main thread. The body is
 * built at once, the network work runs on a new thread, and deliver posts one of onsuccess or
 * onExceptionfalse through a main-looper Handler. post blocks until the whole answer is read.
 */
package com.example.finfs.xycz.Http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.finfs.xycz.Interface.OnBackRequest;
import com.example.finfs.xycz.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestManager {
    /**
     * POSTs the JSON of callback.getHashMap (built now, on the caller's thread) plus "uid" of the
     * current user to url on a background thread. The answer goes to onsuccess on the main thread;
     * a failed request (JSON, I/O, non-200) to onExceptionfalse there. type, context and flag are
     * not used.
     */
    public static void excutePostRequest(int type, final String url, Context context, boolean flag, final OnBackRequest callback) {
        // Created here so the callback runs on the main thread whichever thread calls
        // excutePostRequest.
        final Handler handler = new Handler(Looper.getMainLooper());
        final String body;
        try {
            JSONObject json = callback.getHashMap(new JSONObject());
            // uid is put after getHashMap, so it replaces any uid the callback set; a logged-out
            // user sends "".
            json.put("uid", MyApplication.getInstance().getCurrentUser().getId());
            body = json.toString();
        } catch (JSONException e) {
            // A body that cannot be built is reported through the same main-thread path, and no
            // thread is started.
            deliver(handler, callback, null, e);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(handler, callback, post(url, body), null);
                } catch (IOException e) {
                    // Network failures, timeouts and non-200 statuses all arrive here as
                    // IOException.
                    deliver(handler, callback, null, e);
                }
            }
        }).start();
    }

    private static void deliver(Handler handler, final OnBackRequest callback, final String answer, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (e == null)
                    callback.onsuccess(answer);
                else
                    callback.onExceptionfalse(e);
            }
        });
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Each of the connect and read phases gives up after 15 seconds, which surfaces as an
            // IOException.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                // The body is sent as UTF-8 to match the charset declared in Content-Type.
                out.write(body.getBytes("UTF-8"));
            }
            // Only 200 counts as success; for example, a 500 raises "HTTP 500".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + conn.getResponseCode());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; )
                    bytes.write(buf, 0, n);
            }
            // The answer is decoded as UTF-8 whatever charset the server declares.
            return bytes.toString("UTF-8");
        } finally {
            // Runs on both success and failure, so the connection is released either way.
            conn.disconnect();
        }
    }
}
