package com.example.finfs.xycz.Entity;

/**
 * Deltas to add to the counts of course id: (id,1,0,0) opened, (id,0,1,0) commented,
 * (id,0,0,±1) praised or unpraised.
 */
public class ObserverParmterEntity {
    private final String id;
    private final int click;
    private final int messnum;
    private final int praise;

    public ObserverParmterEntity(String id, int click, int messnum, int praise) {
        this.id = id;
        this.click = click;
        this.messnum = messnum;
        this.praise = praise;
    }

    public String getId() { return id; }
    public int getClick() { return click; }
    public int getMessnum() { return messnum; }
    public int getPraise() { return praise; }
}
