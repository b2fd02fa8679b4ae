/*
 * Plain holder of three public String fields, cnt included, with no logic.
 */
package com.alvolio.music.modules.parents.modules.myChild.bean;

public class GameRecordBean {

    public String cnt;
    public String time;
    public String name;
}
