package com.example.finfs.xycz.Tools;

public class Constant {
    /** state of a successful server answer ("0" failed, "-1" not bought). */
    public static final String REQUEST_SUCCESS = "1";
    /** No row selected. */
    public static final int NO_SHOW = -1;
}
