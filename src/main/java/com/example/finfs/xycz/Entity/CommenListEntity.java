/*
 * Plain holder for one comment, filled by parsing or by code through its setters; uid can only be
 * written here.
 */
package com.example.finfs.xycz.Entity;

import java.util.List;

/**
 * A comment with its replies (messdoc).
 */
public class CommenListEntity {
    /**
     * createtime holds Unix seconds as a string, which the comment adapter passes to
     * CommonUtil.getYMD.
     */
    private String id, uid, nikename, headimg, context, createtime;
    /**
     * May be null; the comment adapter treats null as no replies.
     */
    private List<messdocEntity> messdoc;

    public String getId() { return id; }
    public void setUid(String uid) { this.uid = uid; }
    public String getNikename() { return nikename; }
    public void setNikename(String nikename) { this.nikename = nikename; }
    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }
    public String getContext() { return context; }
    public void setContext(String context) { this.context = context; }
    public String getCreatetime() { return createtime; }
    public void setCreatetime(String createtime) { this.createtime = createtime; }
    public List<messdocEntity> getMessdoc() { return messdoc; }
    public void setMessdoc(List<messdocEntity> messdoc) { this.messdoc = messdoc; }
}
