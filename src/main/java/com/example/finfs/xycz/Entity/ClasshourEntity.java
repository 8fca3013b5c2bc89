package com.example.finfs.xycz.Entity;

import java.io.Serializable;

/**
 * A lesson to play; video is null when the user may not watch it.
 */
public class ClasshourEntity implements Serializable {
    private String video;

    public String getVideo() { return video; }
}
