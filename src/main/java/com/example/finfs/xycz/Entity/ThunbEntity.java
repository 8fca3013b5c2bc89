package com.example.finfs.xycz.Entity;

/**
 * A banner slide: thumb is the image file, url the page it opens ("APP_ JUMP_IN" opens the
 * member centre).
 */
public class ThunbEntity {
    private String thumb, url;

    public String getThumb() { return thumb; }
    public String getUrl() { return url; }
}
