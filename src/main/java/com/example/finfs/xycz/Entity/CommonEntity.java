package com.example.finfs.xycz.Entity;

/**
 * state and codemsg of every server answer; the wrappers add its data.
 */
public class CommonEntity {
    private String state, codemsg;

    public String getState() { return state; }
    public String getCodemsg() { return codemsg; }
}
