/*
 * Server answer for a lesson, pairing the teacher's profile with the lesson to play; both sit
 * under data.
 */
package com.example.finfs.xycz.Entity;

public class ClassHourseDataWrapper extends CommonEntity {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private TeachEntity teach;
        private ClasshourEntity classhour;

        public TeachEntity getTeach() { return teach; }
        public ClasshourEntity getClasshour() { return classhour; }
    }
}
