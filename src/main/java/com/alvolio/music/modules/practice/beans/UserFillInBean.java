package com.alvolio.music.modules.practice.beans;

/**
 * The text a pupil wrote in one blank, and whether it was marked right.
 */
public class UserFillInBean {

    public String textEd;
    public boolean isRight;
}
