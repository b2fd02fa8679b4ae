/*
 * FROM_TYPE names a key, and the four int codes 0 to 3 are distinct values to pass under it.
 */
package com.alvolio.music.modules.parents.constant;

/**
 * 家长端类型常量
 *
 */
public class ParentType {

    public static String FROM_TYPE = "FROM_TYPE";

    public static int FROM_S = 0;

    public static int FROM_P = 1;
    public static int FROM_P_RECORD_PRACTICE = 2;
    public static int FROM_P_RECORD_SIMULATION = 3;
}
