package com.alvolio.music.modules.simulation.beans;

/**
 * A paper the student has done (GETEXAMBILL), with the student's best score and place in class.
 */
public class ExamBillBean {
    public String system_paper_id;
    public String system_paper_name;
    public String score;
    public int rank;

    public String getSystem_paper_id() {
        return system_paper_id;
    }

    public String getSystem_paper_name() {
        return system_paper_name;
    }
}
