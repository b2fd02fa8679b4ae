/*
 * Carries a changed student number together with its class, given as room id and room name, plus
 * name and teacher_name; the constructor sets all five at once.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * The student number changed, with the class it belongs to.
 */
public class ModifyStudentNoEvent extends BaseEvent {

    public String student_no;
    public int room_id;
    public String room_name;
    public String name;
    public String teacher_name;

    public ModifyStudentNoEvent(String student_no, int room_id, String room_name, String name, String teacher_name) {
        this.student_no = student_no;
        this.room_id = room_id;
        this.room_name = room_name;
        this.name = name;
        this.teacher_name = teacher_name;
    }
}
