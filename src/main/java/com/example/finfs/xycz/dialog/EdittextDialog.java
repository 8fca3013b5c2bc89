/*
 * Builds a bottom dialog around one EditText and shows it before the constructor returns. The
 * listener is the only link to the caller: it receives the full text after each edit and the
 * clicks on the two buttons. Because each button calls the listener before dismiss, the caller
 * already holds the latest text when the dialog closes. The soft keyboard is set to show together
 * with the dialog.
 */
package com.example.finfs.xycz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.example.finfs.xycz.Interface.OnEdittextListener;
import com.example.finfs.xycz.R;

/**
 * Comment input at the bottom, shown on construction. Each text change goes to
 * listener.OnChangeText (the caller mirrors it in its own box); the emoji and 发送 buttons call
 * onClickEmo / onClickSend and close the dialog.
 */
public class EdittextDialog extends Dialog {

    public EdittextDialog(Activity activity, int style, String text, String hint, final OnEdittextListener listener) {
        super(activity, style);
        setContentView(R.layout.dialog_edittext);
        EditText editText = findViewById(R.id.et_dialog_edittext);
        editText.setText(text);
        // Puts the cursor after the text that was passed in, so typing continues it rather than
        // starting at the front.
        editText.setSelection(editText.length());
        editText.setHint(hint);
        // The starting text is set above before this watcher is added, so that text is never
        // reported back to the listener.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is passed each time, not just the edited part, so the
                // caller can replace its copy outright.
                listener.OnChangeText(s.toString());
            }
        });
        findViewById(R.id.iv_dialog_edittext_emo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickEmo();
                // The listener runs before dismiss, so it can open the emoji menu while the dialog
                // is still present.
                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_edittext_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickSend();
                dismiss();
            }
        });
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // ALWAYS_VISIBLE asks for the keyboard as soon as the dialog's window gets focus, so the
        // user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        show();
    }
}
