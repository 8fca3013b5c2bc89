package com.example.finfs.xycz.Tools;

public class ThirdParthConstant {
    /** What the running payment is for: 1 reward, 2 course purchase. */
    public static int PAY_TYPE;
}
