package com.example.finfs.xycz.Entity;

import java.util.List;

public class CommenListEntityWrapper extends CommonEntity {
    private DataBean data;

    public DataBean getData() { return data; }

    /** count is the number of comments and replies of the course. */
    public static class DataBean {
        private String count;
        private List<CommenListEntity> list;

        public String getCount() { return count; }
        public void setCount(String count) { this.count = count; }
        public List<CommenListEntity> getList() { return list; }
    }
}
