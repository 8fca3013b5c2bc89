/*
 * Server answer carrying a course's lesson catalogue as a DataEntity.
 */
package com.example.finfs.xycz.Entity;

public class CatalogsEntityWrapper extends CommonEntity {
    private DataEntity data;

    public DataEntity getData() { return data; }
}
