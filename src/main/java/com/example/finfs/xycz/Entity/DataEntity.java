package com.example.finfs.xycz.Entity;

import java.util.List;

/**
 * A course's catalogue: count is the total number of lessons.
 */
public class DataEntity {
    private String count;
    private List<CatalogsEntity> catalog;

    public String getCount() { return count; }
    public List<CatalogsEntity> getCatalog() { return catalog; }
}
