/*
 * Describes a tapped grade row: its index and grade name, a type code and a semester index, all
 * passed in through the one constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * A grade row of the score statistics was tapped.
 */
public class ItemClickGradeEvent extends BaseEvent {

    public int gradeIndex;
    public String grade;
    public int type;
    public int semeIndex;

    public ItemClickGradeEvent(int gradeIndex, String grade, int type, int semeIndex) {
        this.gradeIndex = gradeIndex;
        this.grade = grade;
        this.type = type;
        this.semeIndex = semeIndex;
    }
}
