package com.alvolio.music.modules.simulation.beans;

/**
 * One row of a paper's class ranking (GETEXAMBILLDETAIL).
 */
public class ExamBillDetailBean {
    public int rank;
    public String uid;
    public String name;
    public String score;
}
