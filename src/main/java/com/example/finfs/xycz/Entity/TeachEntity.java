/*
 * Teacher profile from a lesson answer, holding head image, nickname, career and descriptive body
 * text; it is Serializable.
 */
package com.example.finfs.xycz.Entity;

import java.io.Serializable;

public class TeachEntity implements Serializable {
    private String headimg, nikename, career, body;

    public String getHeadimg() { return headimg; }
    public String getNikename() { return nikename; }
    public String getCareer() { return career; }
    public String getBody() { return body; }
}
