// Host stand-in: Robolectric starts this in place of MyApplication (its "Test" + name rule). A device's
// native libraries are not here, so Fresco's SoLoader runs in its test mode and its image pipeline is
// set up again to keep images in Java buffers and decode them without native code.
package com.example.finfs.xycz;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
    }
}
