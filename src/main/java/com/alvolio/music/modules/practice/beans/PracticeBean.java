/*
 * Holds one practice question together with the user's answer state. It can be passed between
 * components as a Parcelable or copied with clone. The parcel constructor reads every field in the
 * exact order writeToParcel writes it, using readString or readInt to match each field's type. Any
 * field that is added, removed or reordered must therefore change on both sides at once. The
 * answer-sheet grid reads select and index to color and number each question.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PracticeBean implements Parcelable, Cloneable {
    /**
     * practice_id : 试卷id
     * real_score : 真实得分
     * qid : 题目的id
     * accuracy : 音准得分
     * used_time : 做题用了多久
     * correct : 是否正确
     * serial_number : 序号
     * question_type : 试题类型,同type
     * create_time : 创建时间
     * state : 试题状态
     * create_account : 试题创建人账号
     * is_favorite : 是否已经被收藏
     * knowledge_article : 知识点关联文章
     * stype : 是否显示答案和答案解析
     * teacher_remark : 老师评语
     * detail : 小结
     */
    public String id;
    public int practice_id;
    public String real_score;
    public String qid;
    public String upload_answer;
    public String accuracy;
    public String used_time;
    public String question_answer;
    public String answer_range;
    public String correct;
    public String serial_number;
    public int question_type;
    public String content;
    public String grade;
    public String paper_range;
    public String create_time;
    public String answer;
    public String answer_parse;
    public String creator;
    public int state;
    public String semester;
    public int type;
    public String create_account;
    public int is_favorite;
    public int time;// 难度
    /**
     * The default "-1" means no choice is recorded, and the answer-sheet grid draws such questions
     * gray. A bean from the no-arg constructor starts with this value, while a parceled one takes
     * whatever was written.
     */
    public String select = "-1";//用于判断用户的选择
    /**
     * Zero-based position. The answer-sheet grid shows index + 1 and sends this raw value back in
     * its click event.
     */
    public int index;//标识第几题
    public int practice_type;
    public String knowledge_article;
    public int stype;
    public String teacher_remark;
    public String teacher_image_remark;
    public String detail;
    public String making_explain;//制作说明
    /**
     * question_score : 题目的分数
     * set_score : 小题有几个
     * custom_select : 用户之前做过的答案
     */
    public String question_score;
    public int set_score;
    public String custom_select;
    public String sub_id;


    public PracticeBean() {
    }

    /**
     * The order here must match writeToParcel one for one. A single swapped readInt and readString
     * would shift every later field.
     */
    protected PracticeBean(Parcel in) {
        id = in.readString();
        practice_id = in.readInt();
        real_score = in.readString();
        qid = in.readString();
        upload_answer = in.readString();
        accuracy = in.readString();
        used_time = in.readString();
        question_answer = in.readString();
        answer_range = in.readString();
        correct = in.readString();
        serial_number = in.readString();
        question_type = in.readInt();
        content = in.readString();
        grade = in.readString();
        paper_range = in.readString();
        create_time = in.readString();
        answer = in.readString();
        answer_parse = in.readString();
        creator = in.readString();
        state = in.readInt();
        semester = in.readString();
        type = in.readInt();
        create_account = in.readString();
        is_favorite = in.readInt();
        time = in.readInt();
        select = in.readString();
        index = in.readInt();
        practice_type = in.readInt();
        knowledge_article = in.readString();
        stype = in.readInt();
        teacher_remark = in.readString();
        teacher_image_remark = in.readString();
        detail = in.readString();
        making_explain = in.readString();
        question_score = in.readString();
        set_score = in.readInt();
        custom_select = in.readString();
        sub_id = in.readString();
    }

    public static final Parcelable.Creator<PracticeBean> CREATOR = new
            Parcelable.Creator<PracticeBean>() {
                @Override
                public PracticeBean createFromParcel(Parcel in) {
                    return new PracticeBean(in);
                }

                @Override
                public PracticeBean[] newArray(int size) {
                    return new PracticeBean[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the parcel constructor: int fields go through writeInt and all others
        // through writeString.
        dest.writeString(id);
        dest.writeInt(practice_id);
        dest.writeString(real_score);
        dest.writeString(qid);
        dest.writeString(upload_answer);
        dest.writeString(accuracy);
        dest.writeString(used_time);
        dest.writeString(question_answer);
        dest.writeString(answer_range);
        dest.writeString(correct);
        dest.writeString(serial_number);
        dest.writeInt(question_type);
        dest.writeString(content);
        dest.writeString(grade);
        dest.writeString(paper_range);
        dest.writeString(create_time);
        dest.writeString(answer);
        dest.writeString(answer_parse);
        dest.writeString(creator);
        dest.writeInt(state);
        dest.writeString(semester);
        dest.writeInt(type);
        dest.writeString(create_account);
        dest.writeInt(is_favorite);
        dest.writeInt(time);
        dest.writeString(select);
        dest.writeInt(index);
        dest.writeInt(practice_type);
        dest.writeString(knowledge_article);
        dest.writeInt(stype);
        dest.writeString(teacher_remark);
        dest.writeString(teacher_image_remark);
        dest.writeString(detail);
        dest.writeString(making_explain);
        dest.writeString(question_score);
        dest.writeInt(set_score);
        dest.writeString(custom_select);
        dest.writeString(sub_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 浅克隆
     */
    @Override
    public PracticeBean clone() {
        // Field-by-field copy via Object.clone. Every field is a String or an int and Strings are
        // immutable, so assigning a field on the copy, such as select, never changes the original.
        PracticeBean p = null;
        try {
            p = (PracticeBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return p;
    }
}
