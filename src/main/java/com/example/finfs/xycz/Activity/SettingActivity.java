/*
 * Settings screen whose logout entry saves an empty UserEntity, so the stored user's id reads ""
 * and nobody counts as logged in, then shows a toast and closes.
 */
package com.example.finfs.xycz.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.finfs.xycz.Entity.UserEntity;
import com.example.finfs.xycz.MyApplication;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.View.Toast;

public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("设置");
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving an empty UserEntity rather than removing the preference keeps
                // getCurrentUser returning a user whose id is "".
                MyApplication.getInstance().setCurrentUser(new UserEntity());
                Toast.makeText(SettingActivity.this, "已退出登录", 1000).show();
                finish();
            }
        });
    }
}
