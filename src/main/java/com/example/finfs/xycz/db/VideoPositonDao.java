/*
 * Stores and reads a per-video playback position through the DemoDBManager singleton, printing and
 * swallowing any exception so callers never see a failure.
 */
package com.example.finfs.xycz.db;

import android.content.Context;

import com.example.finfs.xycz.Entity.VideoPositonEntity;

public class VideoPositonDao {
    public static final  String TABLE_NAME = "VideoPositon";
    public static final  String VIDEO_ID = "id";
    public static final  String VIDEO_POS = "postion";
    public static final  String VIDEO_NAME = "name";




    /**
     * The context is not kept; all work goes through DemoDBManager.getInstance().
     */
    public VideoPositonDao(Context context) {

    }

    public void saveVideoPositon(VideoPositonEntity videoPositonEntity){
        try {
            DemoDBManager.getInstance().saveVideoPostion(videoPositonEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getVideoPositon(String name) {
        // Stays 0 when the lookup throws, so a failure reads as position 0.
        int videoPositon =0;
        try {
            videoPositon = DemoDBManager.getInstance().getVideoPostion(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoPositon;
    }

}
