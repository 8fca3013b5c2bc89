/*
 * A course category: an id and the text shown for it.
 */
package com.example.finfs.xycz.Entity;

public class CategoryEntity {
    private String id, text;

    public String getId() { return id; }
    public String getText() { return text; }
}
