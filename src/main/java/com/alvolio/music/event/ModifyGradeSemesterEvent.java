/*
 * Carries the newly chosen grade and semester as two int codes, both set together through the
 * single constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The grade and semester were changed.
 */
public class ModifyGradeSemesterEvent extends BaseEvent {

    public int currentGrade;
    public int currentSemester;

    public ModifyGradeSemesterEvent(int currentGrade, int currentSemester) {
        this.currentGrade = currentGrade;
        this.currentSemester = currentSemester;
    }
}
