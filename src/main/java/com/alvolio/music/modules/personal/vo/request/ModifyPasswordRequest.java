/*
 * Request body for changing a student's password: the student id, the new password and its
 * repeated confirmation. The no-argument constructor leaves all three fields null.
 */
package com.alvolio.music.modules.personal.vo.request;

import com.alvolio.music.base.BaseRequest;

public class ModifyPasswordRequest extends BaseRequest {
    /**
     * str	是	学生id
     */
    public String student_id;
    /**
     * str	是	新密码
     */
    public String new_passwd;
    /**
     * str	是	确认密码
     */
    public String re_passwd;

    public ModifyPasswordRequest(String student_id, String new_passwd, String re_passwd) {
        this.student_id = student_id;
        this.new_passwd = new_passwd;
        this.re_passwd = re_passwd;
    }

    public ModifyPasswordRequest() {
    }

}
