package com.example.finfs.xycz.Entity;

/**
 * The logged-in user; an empty id means nobody is logged in. Getters never return null.
 */
public class UserEntity {
    private String id, headimg, nikename, phone, grade;

    public String getId() { return id == null ? "" : id; }
    /** "upload/headimg/&lt;file&gt;", relative to the server's app root. */
    public String getHeadimg() { return headimg == null ? "" : headimg; }
    public String getNikename() { return nikename == null ? "" : nikename; }
    public String getPhone() { return phone == null ? "" : phone; }
    /** "1" for a member. */
    public String getGrade() { return grade == null ? "" : grade; }
}
