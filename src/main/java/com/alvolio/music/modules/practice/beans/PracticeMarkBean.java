package com.alvolio.music.modules.practice.beans;

import java.util.List;

/**
 * The marking of a sung answer (the question's making_explain json): match rate, key used and
 * the parts that lost points.
 */
public class PracticeMarkBean {

    private String pipei;
    private String yindiao;
    private List<String> koufen;

    public String getPipei() {
        return pipei;
    }

    public String getYindiao() {
        return yindiao;
    }

    public List<String> getKoufen() {
        return koufen;
    }
}
