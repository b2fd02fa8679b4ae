/*
 * Carries one child's profile between Android components through a Parcel and stores it as a row
 * through xUtils annotations. writeToParcel and the Parcel constructor handle the same 22 fields
 * in the same order: 17 strings and 5 ints, interleaved. CREATOR calls that constructor to rebuild
 * an instance, so a field added to one side must be added at the same position on the other.
 */
package com.alvolio.music.modules.parents.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

/**
 * 孩子实体类
 *
 */
public class ChildBean implements Parcelable {
    /**
     * Reads fields strictly in the order writeToParcel wrote them. A Parcel carries no field
     * names, so a swapped or missing read shifts every later value; reading grade before
     * system_account, for example, would misread every field after it.
     */
    protected ChildBean(Parcel in) {
        id = in.readString();
        parent_id = in.readString();
        m_student_id = in.readString();
        state = in.readString();
        create_time = in.readString();
        school_id = in.readString();
        student_no = in.readString();
        student_id = in.readString();
        name = in.readString();
        head_img = in.readString();
        school_name = in.readString();
        sex = in.readString();
        art_teacher_name = in.readString();
        music_teacher_name = in.readString();
        art_week_study = in.readInt();
        music_week_study = in.readInt();
        system_account = in.readString();
        grade = in.readInt();
        room = in.readString();
        homework_num = in.readInt();
        last_exam_score = in.readString();
        isCurr = in.readInt();
    }

    /**
     * Leaves every string null and every int 0 until the public fields are assigned.
     */
    public ChildBean() {
    }

    /**
     * Used by Parcel readers to rebuild instances. newArray only allocates, leaving each slot
     * null.
     */
    public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
        @Override
        public ChildBean createFromParcel(Parcel in) {
            return new ChildBean(in);
        }

        @Override
        public ChildBean[] newArray(int size) {
            return new ChildBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The order of these writes defines the layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parent_id);
        dest.writeString(m_student_id);
        dest.writeString(state);
        dest.writeString(create_time);
        dest.writeString(school_id);
        dest.writeString(student_no);
        dest.writeString(student_id);
        dest.writeString(name);
        dest.writeString(head_img);
        dest.writeString(school_name);
        dest.writeString(sex);
        dest.writeString(art_teacher_name);
        dest.writeString(music_teacher_name);
        dest.writeInt(art_week_study);
        dest.writeInt(music_week_study);
        dest.writeString(system_account);
        dest.writeInt(grade);
        dest.writeString(room);
        dest.writeInt(homework_num);
        dest.writeString(last_exam_score);
        dest.writeInt(isCurr);
    }

    /**
     * student_id is the xUtils primary key, so two beans with the same student_id identify the
     * same stored row.
     */
    @Id
    public String student_id;
    public String id;
    public String parent_id;
    public String m_student_id;
    public String state;
    public String create_time;
    public String school_id;
    public String student_no;
    public String system_account;
    public String name;
    public String head_img;
    public String school_name;
    public String sex;
    public String art_teacher_name;//美术老师姓名
    public String music_teacher_name;//音乐老师姓名
    public int art_week_study;//本周美术上课次数
    public int music_week_study;//本周音乐上课次数
    public int grade;
    public String room;
    public int homework_num;//作业数量
    public String last_exam_score;

    /**
     * Stored with a column default of 0, which matches the 1/0 meaning in the field comment.
     */
    @Column(defaultValue = "0")
    public int isCurr;//是否正在使用 1——是，0——否

}
