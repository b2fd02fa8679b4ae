/*
 * Codes 1 to 7 tell which profile field an edit targets: name, sex, head, school, student number,
 * term and teacher. Each value is distinct.
 */
package com.alvolio.music.common.constants;

public class ModifyInfoConstants {

    /**性别，姓名，头像，老师，学校，学生号，学期*/
    public static final int MODIFY_NAME = 1;
    public static final int MODIFY_SEX = 2;
    public static final int MODIFY_HEAD = 3;
    public static final int MODIFY_SCHOOL = 4;
    public static final int MODIFY_STUDENT_NO = 5;
    public static final int MODIFY_TERM_SEMESTER = 6;
    public static final int MODIFY_TEACHER = 7;

}
