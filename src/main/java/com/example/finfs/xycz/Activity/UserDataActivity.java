/*
 * Shows the logged-in user's head image, nickname and phone, read once from MyApplication when the
 * screen is created.
 */
package com.example.finfs.xycz.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.example.finfs.xycz.Entity.UserEntity;
import com.example.finfs.xycz.MyApplication;
import com.example.finfs.xycz.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);
        setTitle("个人资料");
        // getCurrentUser never returns null and its getters give "" for missing fields, so a
        // logged-out user sees empty text and an image url that ends at the app root.
        UserEntity userEntity = MyApplication.getInstance().getCurrentUser();
        ((SimpleDraweeView) findViewById(R.id.sdv_headimg)).setImageURI("http://www.edu-app.example/app/" + userEntity.getHeadimg());
        ((TextView) findViewById(R.id.tv_nikename)).setText(userEntity.getNikename());
        ((TextView) findViewById(R.id.tv_phone)).setText(userEntity.getPhone());
    }
}
