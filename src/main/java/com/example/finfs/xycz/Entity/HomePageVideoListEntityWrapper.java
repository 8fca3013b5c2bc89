/*
 * Server answer whose data is a list of course entries for a list screen.
 */
package com.example.finfs.xycz.Entity;

import java.util.List;

public class HomePageVideoListEntityWrapper extends CommonEntity {
    private List<HomePageVideoListEntity> data;

    public List<HomePageVideoListEntity> getData() { return data; }
}
