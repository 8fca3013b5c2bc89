/*
 * Holds one reply, filled by parsing or through its setters; the comment adapter shows its uname,
 * touname and context.
 */
package com.example.finfs.xycz.Entity;

/**
 * A reply under comment mid, from uname to touname.
 */
public class messdocEntity {
    /**
     * uid and createtime have setters only, so code here can write them but never read them.
     */
    private String id, mid, uid, uname, touname, context, createtime;

    public String getId() { return id; }
    public String getMid() { return mid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUname() { return uname; }
    public void setUname(String uname) { this.uname = uname; }
    public String getTouname() { return touname; }
    public void setTouname(String touname) { this.touname = touname; }
    public String getContext() { return context; }
    public void setContext(String context) { this.context = context; }
    public void setCreatetime(String createtime) { this.createtime = createtime; }
}
