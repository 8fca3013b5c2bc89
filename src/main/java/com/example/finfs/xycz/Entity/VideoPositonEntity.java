package com.example.finfs.xycz.Entity;

/**
 * The playback position (ms) saved for a video name.
 */
public class VideoPositonEntity {
    private final String name;
    private final int postion;

    public VideoPositonEntity(String name, int postion) {
        this.name = name;
        this.postion = postion;
    }

    public String getName() { return name; }
    public int getPostion() { return postion; }
}
