/*
 * Shows the current user's membership level as text: "会员" for grade "1" and "普通用户" for any other
 * value.
 */
package com.example.finfs.xycz.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.example.finfs.xycz.MyApplication;
import com.example.finfs.xycz.R;

public class MyEmberCenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ember_center);
        setTitle("会员中心");
        // grade "1" is a member.
        String grade = MyApplication.getInstance().getCurrentUser().getGrade();
        ((TextView) findViewById(R.id.tv_grade)).setText(grade.equals("1") ? "会员" : "普通用户");
    }
}
