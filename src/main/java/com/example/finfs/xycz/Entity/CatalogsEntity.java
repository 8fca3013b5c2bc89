package com.example.finfs.xycz.Entity;

/**
 * A lesson of the catalogue. video is null where the user may not watch it; select marks the
 * lesson being played.
 */
public class CatalogsEntity {
    private String id, name, createtime, video;
    private boolean select;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getCreatetime() { return createtime; }
    public String getVideo() { return video; }
    public void setVideo(String video) { this.video = video; }
    public boolean getSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
