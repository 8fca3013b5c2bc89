/*
 * Serializable course entry whose count strings UploadDataTask rewrites in place through the
 * setters.
 */
package com.example.finfs.xycz.Entity;

import java.io.Serializable;

/**
 * A course of a list. praise, messnum and click are integer strings; a non-empty url makes the
 * entry a web page.
 */
public class HomePageVideoListEntity implements Serializable {
    /**
     * praise, messnum and click must parse with Integer.parseInt, or UploadDataTask fails on this
     * entry; praise "5" with a delta of 1 becomes "6".
     */
    private String id, cid, name, thumb, praise, messnum, click, url, original, vipmoney;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getPraise() { return praise; }
    public void setPraise(String praise) { this.praise = praise; }
    public String getMessnum() { return messnum; }
    public void setMessnum(String messnum) { this.messnum = messnum; }
    public String getClick() { return click; }
    public void setClick(String click) { this.click = click; }
    /**
     * Unlike original and vipmoney, url is returned as stored and may be null.
     */
    public String getUrl() { return url; }
    /** "" when unknown. */
    public String getOriginal() { return original == null ? "" : original; }
    public void setOriginal(String original) { this.original = original; }
    /** "" when unknown. */
    public String getVipmoney() { return vipmoney == null ? "" : vipmoney; }
    public void setVipmoney(String vipmoney) { this.vipmoney = vipmoney; }
}
