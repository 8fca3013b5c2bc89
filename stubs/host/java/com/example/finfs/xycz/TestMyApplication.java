// Host stand-in: Robolectric starts this in place of MyApplication (its "Test" + name rule), so that
// Fresco's SoLoader, which needs a device's native library folder, runs in its test mode.
package com.example.finfs.xycz;

import com.facebook.soloader.SoLoader;

public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
