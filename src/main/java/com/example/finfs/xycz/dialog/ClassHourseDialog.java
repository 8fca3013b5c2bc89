/*
 * The constructor sets up the list, shows the dialog at the bottom of the screen and posts a
 * Courses/Catalog request for the course id. Boxes are added only when the answer arrives, one per
 * lesson, each tagged with its CatalogsEntity. 确定 walks the boxes in the order they were added,
 * passes the checked lessons and the type to the listener, and closes. setOnclickListener must
 * therefore be called before 确定 is tapped.
 */
package com.example.finfs.xycz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.finfs.xycz.Entity.CatalogsEntity;
import com.example.finfs.xycz.Entity.CatalogsEntityWrapper;
import com.example.finfs.xycz.Http.RequestManager;
import com.example.finfs.xycz.Interface.OnBackRequest;
import com.example.finfs.xycz.Interface.OnCheckItemListeners;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Tools.Constant;
import com.example.finfs.xycz.View.Toast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows itself and lists the course's lessons to tick; 确定 hands the ticked ones and the type to the
 * listener. Lessons without a video (not bought) cannot be ticked.
 */
public class ClassHourseDialog extends Dialog {
    private final int type;
    /**
     * Filled only by the request callback and read by 确定, so a tap before the answer arrives hands
     * the listener an empty list.
     */
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private OnCheckItemListeners<CatalogsEntity> listener;

    public ClassHourseDialog(final Context context, int style, int type, String title, final String courseId) {
        super(context, style);
        this.type = type;
        setContentView(R.layout.dialog_class_hourse);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        final LinearLayout ll_class_hourse = findViewById(R.id.ll_class_hourse);
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CatalogsEntity> ticked = new ArrayList<>();
                for (CheckBox checkBox : checkBoxes)
                    if (checkBox.isChecked()) ticked.add((CatalogsEntity) checkBox.getTag());
                listener.onItemClick(ticked, ClassHourseDialog.this.type);
                dismiss();
            }
        });
        // The dialog is shown before the request starts, so it is already on screen while the
        // lessons load.
        show();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RequestManager.excutePostRequest(0, "http://www.edu-app.example/app/frontend/web/index.php", context, false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                CatalogsEntityWrapper wrapper = new Gson().fromJson(s, CatalogsEntityWrapper.class);
                // Any state other than "1" shows the server's codemsg as a toast and adds no
                // boxes.
                if (!wrapper.getState().equals(Constant.REQUEST_SUCCESS)) {
                    Toast.makeText(context, wrapper.getCodemsg(), 1000).show();
                    return;
                }
                for (CatalogsEntity catalog : wrapper.getData().getCatalog()) {
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setText(catalog.getName());
                    checkBox.setTag(catalog);
                    // A lesson without a video still gets a box that shows its name; the box is
                    // only disabled.
                    checkBox.setEnabled(catalog.getVideo() != null);
                    checkBoxes.add(checkBox);
                    ll_class_hourse.addView(checkBox);
                }
            }

            @Override
            public void onExceptionfalse(Exception e) {
                // On a network error only the toast appears, and the list stays empty.
                Toast.makeText(context, "网络错误", 1000).show();
            }

            @Override
            public JSONObject getHashMap(JSONObject jsonObject) throws JSONException {
                jsonObject.put("class", "Courses");
                jsonObject.put("method", "Catalog");
                jsonObject.put("lid", courseId);
                // Page 1 with a page size of 100000 asks for the whole catalogue in a single
                // answer.
                jsonObject.put("page", "1");
                jsonObject.put("pageSize", "100000");
                return jsonObject;
            }
        });
    }

    public void setOnclickListener(OnCheckItemListeners<CatalogsEntity> listener) {
        this.listener = listener;
    }
}
