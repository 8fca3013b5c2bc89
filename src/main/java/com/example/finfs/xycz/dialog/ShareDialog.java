package com.example.finfs.xycz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.example.finfs.xycz.R;
import com.example.finfs.xycz.View.Toast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Bottom dialog, shown on construction: one button per platform (its tag is the SHARE_MEDIA name) and
 * 取消. A tap shares {@code web} through ShareAction, closes the dialog and toasts the outcome.
 */
public class ShareDialog extends Dialog implements View.OnClickListener, UMShareListener {
    private final Activity activity;
    private final UMWeb web;

    /** @param cancelOnTouchOutside whether a touch outside the dialog closes it; type is "share_type_web", a web page */
    public ShareDialog(Activity activity, boolean cancelOnTouchOutside, String type, UMWeb web) {
        super(activity, R.style.MyDialogStyleBottom);
        this.activity = activity;
        this.web = web;
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        ViewGroup platforms = findViewById(R.id.ll_dialog_share_platforms);
        for (int i = 0; i < platforms.getChildCount(); i++) {
            platforms.getChildAt(i).setOnClickListener(this);
        }
        findViewById(R.id.tv_dialog_share_cancel).setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getTag() != null) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.valueOf((String) v.getTag())).withMedia(web)
                    .setCallback(this).share();
        }
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity, "分享成功", 1000).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity, "分享失败", 1000).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, "分享取消", 1000).show();
    }
}
