/*
 * Logs in with the phone number and password typed into the form by posting User/Login. On success
 * it stores the returned user as MyApplication's current user and finishes, which returns to the
 * screen that opened it. When that screen is CourseDetailActivity, its onRestart sees the new user
 * id and reloads.
 */
package com.example.finfs.xycz.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.example.finfs.xycz.Entity.UserEntityWrapper;
import com.example.finfs.xycz.Http.RequestManager;
import com.example.finfs.xycz.Interface.OnBackRequest;
import com.example.finfs.xycz.MyApplication;
import com.example.finfs.xycz.R;
import com.example.finfs.xycz.Tools.Constant;
import com.example.finfs.xycz.View.Toast;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private EditText et_phone, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        RequestManager.excutePostRequest(0, "http://www.edu-app.example/app/frontend/web/index.php", this, false, new OnBackRequest() {
            @Override
            public void onsuccess(String s) {
                UserEntityWrapper userEntityWrapper = new Gson().fromJson(s, UserEntityWrapper.class);
                // Only a success state replaces the current user. Any other state keeps the
                // previous user, shows the server's codemsg and leaves the form open for another
                // try.
                if (userEntityWrapper.getState().equals(Constant.REQUEST_SUCCESS)) {
                    MyApplication.getInstance().setCurrentUser(userEntityWrapper.getData());
                    finish();
                } else
                    Toast.makeText(LoginActivity.this, userEntityWrapper.getCodemsg(), 1000).show();
            }

            @Override
            public void onExceptionfalse(Exception e) {
                // A network failure shows a fixed message instead of codemsg, because there is no
                // server answer to read.
                Toast.makeText(LoginActivity.this, "网络异常", 1000).show();
            }

            @Override
            public JSONObject getHashMap(JSONObject map) throws JSONException {
                map.put("class", "User");
                map.put("method", "Login");
                // The fields are read when getHashMap is called, so the request sends what is in
                // the form at that moment.
                map.put("phone", et_phone.getText().toString());
                map.put("password", et_password.getText().toString());
                return map;
            }
        });
    }
}
