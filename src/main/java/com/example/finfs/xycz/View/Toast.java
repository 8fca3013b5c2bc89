package com.example.finfs.xycz.View;

import android.content.Context;

/**
 * A Toast whose length is given in milliseconds (over 2000 shows long, else short).
 */
public class Toast {
    private final android.widget.Toast toast;

    private Toast(android.widget.Toast toast) {
        this.toast = toast;
    }

    /** A null context (a detached fragment's activity) gives a toast that shows nothing. */
    public static Toast makeText(Context context, CharSequence text, int millis) {
        return new Toast(context == null ? null : android.widget.Toast.makeText(context, text,
                millis > 2000 ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT));
    }

    public void show() {
        if (toast != null)
            toast.show();
    }
}
