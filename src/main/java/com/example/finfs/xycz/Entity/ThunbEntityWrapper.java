/*
 * Server answer whose data is the list of banner slides.
 */
package com.example.finfs.xycz.Entity;

import java.util.List;

public class ThunbEntityWrapper extends CommonEntity {
    private List<ThunbEntity> data;

    public List<ThunbEntity> getData() { return data; }
}
