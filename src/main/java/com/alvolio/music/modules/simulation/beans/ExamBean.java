package com.alvolio.music.modules.simulation.beans;

/**
 * One simulation paper of the list (GETPACKAGEPAPER); stype 1 music, 2 painting, 3 both.
 */
public class ExamBean {
    public String id;
    public String name;
    public int stype;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
