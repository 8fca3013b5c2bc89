package com.example.finfs.xycz;

import android.app.Application;

import com.example.finfs.xycz.Entity.UserEntity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }

    /** The logged-in user, kept across starts; never null, id "" when logged out. */
    public UserEntity getCurrentUser() {
        String json = getSharedPreferences("user", MODE_PRIVATE).getString("user", null);
        return json == null ? new UserEntity() : new Gson().fromJson(json, UserEntity.class);
    }

    /** Persists the user; pass new UserEntity() to log out. */
    public void setCurrentUser(UserEntity user) {
        getSharedPreferences("user", MODE_PRIVATE).edit()
                .putString("user", new Gson().toJson(user)).commit();
    }
}
