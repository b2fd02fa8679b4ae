/*
 * Holds a performance listing: all_data carries the summary counts and rates, and list carries one
 * PracticePerformanceBean per record. Each bean can be written to an Android Parcel and rebuilt
 * from it, so a record can be handed between components. Every bean field except stype is held as
 * a string, so readers parse numbers themselves, as PracticePerformanceViewHolder does with score.
 */
package com.alvolio.music.modules.performance.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PracticePerformance {

    public PracticePerformanceStatus all_data;
    /**
     * Declared non-static, so each status object is tied to an enclosing PracticePerformance, and
     * unlike the beans it has no Parcel support.
     */
    public class PracticePerformanceStatus {
        public String exam_num;//考试数量
        public String exam_pass_rate;//考试正确率
        public String exam_question_num;//考试题目数量

    }

    public List<PracticePerformanceBean> list;

    public static class PracticePerformanceBean implements Parcelable {

        public String id;
        public String score; //考试成绩
        public String used_time; // 用时
        public String create_time;//考试日期
        public String avg_accuracy;//训练平均正确率
        public String name;//训练名称
        public int stype;// 考试类型 1音乐 2美术 3综合


        public PracticePerformanceBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: six strings, then the stype int. A new
         * field must go at the same position in both methods, or every later value lands in the
         * wrong field.
         */
        protected PracticePerformanceBean(Parcel in) {
            id = in.readString();
            score = in.readString();
            used_time = in.readString();
            create_time = in.readString();
            avg_accuracy = in.readString();
            name = in.readString();
            stype = in.readInt();

        }

        @Override
        public int describeContents() {
            // Zero declares that the parcel contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(score);
            dest.writeString(used_time);
            dest.writeString(create_time);
            dest.writeString(avg_accuracy);
            dest.writeString(name);
            dest.writeInt(stype);
        }

        /**
         * Parcel machinery finds this public static final CREATOR by name to rebuild single beans
         * and arrays of them.
         */
        public static final Creator<PracticePerformanceBean> CREATOR = new Creator<PracticePerformanceBean>() {
            @Override
            public PracticePerformanceBean createFromParcel(Parcel in) {
                return new PracticePerformanceBean(in);
            }

            @Override
            public PracticePerformanceBean[] newArray(int size) {
                return new PracticePerformanceBean[size];
            }
        };
    }
}
