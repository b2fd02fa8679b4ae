package com.alvolio.music.modules.personal.vo.request;

/**
 * 修改学生信息: ModifyInfoModelImpl sends id, type and key under the name the type picks
 * (1 name, 2 sex, 3 head_img, 4 school_id, 5 student_no, 6 "grade:semester", 7 admin_id).
 */
public class ModifyInfo {
    public int id;// 学生id
    public int type;
    public String key;// 新值

    public ModifyInfo(int id, int type, String key) {
        this.id = id;
        this.type = type;
        this.key = key;
    }
}
