/*
 * Holds one course's detail data as a serializable bean made of a teacher object, a class hour
 * object and string fields, read and written through plain getters and setters. Four getters
 * replace null with a default: getIspraise and getIscollect return an empty string, and
 * getOriginal and getVipmoney return "0.0", so callers of those four never receive null.
 */
package com.example.finfs.xycz.Entity;

import java.io.Serializable;

/**
 * Implements Serializable, so teach and hour must also be serializable for a whole instance to
 * serialize.
 */
public class CourseDetailEntity implements Serializable {
    private TeachEntity teach;

    private ClasshourEntity hour;

    /**
     * Every scalar field, counts and prices included, is stored as a String exactly as set, and no
     * getter parses or validates it.
     */
    private String id;

    private String body;

    private String cid;

    private String name;

    private String praise;

    private String thumb;

    private String click;

    private String isbuy;

    private String createtime;

    private String messnum;

    private String ispraise;

    private String iscollect;

    private String original;

    private String vipmoney;

    /**
     * Unlike the four defaulted getters below, this one can return null.
     */
    public String getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(String isbuy) {
        this.isbuy = isbuy;
    }

    public TeachEntity getTeach() {
        return teach;
    }

    public void setTeach(TeachEntity teach) {
        this.teach = teach;
    }

    public ClasshourEntity getHour() {
        return hour;
    }

    public void setHour(ClasshourEntity hour) {
        this.hour = hour;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMessnum() {
        return messnum;
    }

    public void setMessnum(String messnum) {
        this.messnum = messnum;
    }

    public String getIspraise() {
        // Only null becomes an empty string; any other value, an empty one included, is returned
        // unchanged.
        return ispraise==null?"":ispraise;
    }

    public void setIspraise(String ispraise) {
        this.ispraise = ispraise;
    }

    public String getIscollect() {
        return iscollect==null?"":iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public String getOriginal() {
        // A null original yields "0.0", so a caller that parses it as a number gets zero instead
        // of a NullPointerException.
        return original==null?"0.0":original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getVipmoney() {
        // Same null default as getOriginal.
        return vipmoney==null?"0.0":vipmoney;
    }

    public void setVipmoney(String vipmoney) {
        this.vipmoney = vipmoney;
    }
}
