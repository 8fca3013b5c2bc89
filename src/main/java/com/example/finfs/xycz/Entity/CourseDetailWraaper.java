/*
 * Server answer whose data is the detail of one course.
 */
package com.example.finfs.xycz.Entity;

public class CourseDetailWraaper extends CommonEntity {
    private CourseDetailEntity data;

    public CourseDetailEntity getData() { return data; }
}
