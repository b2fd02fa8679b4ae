/*
 * Carries the user's new school as a SchoolBean; the constructor stores the bean reference as
 * given.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.personal.beans.SchoolBean;

/**
 * The user's school changed.
 */
public class ModifySchoolEvent extends BaseEvent {

    public SchoolBean currSchool;

    public ModifySchoolEvent(SchoolBean currSchool) {
        this.currSchool = currSchool;
    }
}
