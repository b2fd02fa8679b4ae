/*
 * Response of the incremental growth-record sync, read through getters only. getData may return
 * null when the body has no data block, but past it getList and getNew_delete never do. Each
 * replaces a missing field with an empty collection and stores it, so callers can loop without
 * checks and later calls return the same instance. getTime passes the server text through as sent,
 * possibly null.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.CallbackBaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Growth records changed since last_time: the new ones, the ids deleted per record type, and the
 * server time to sync from next.
 */
public class ChildArchiversInfoResponse extends CallbackBaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /** record type -> ids deleted since last_time */
        private Map<String, ArrayList<String>> new_delete;
        /**
         * Held as text, while GrowUpTimeBean keeps its sync time as a long, so storing it there
         * needs a parse that fails on null or non-numeric text.
         */
        private String time;

        public List<ListBean> getList() {
            if (list == null) {
                list = new ArrayList<ListBean>();
            }
            return list;
        }

        /**
         * A missing map reads as nothing deleted; a record type with no deletions is simply
         * absent, so get still returns null for it.
         */
        public Map<String, ArrayList<String>> getNew_delete() {
            if (new_delete == null) {
                new_delete = new java.util.HashMap<String, ArrayList<String>>();
            }
            return new_delete;
        }

        public String getTime() {
            return time;
        }

        /**
         * One record; rt_type 1 archive, 2 attendance, 3 score, 4 exam, 5 homework, 6 practice,
         * 7 review.
         */
        public static class ListBean {
            private String id;
            /**
             * An int, while the new_delete keys are strings, so matching a type to its deletions
             * needs a conversion, e.g. 5 to "5".
             */
            private int rt_type;
            private String stype;
            private int type;
            private String tag_name;
            private String activity_id;
            private String admin_id;
            private String create_time;
            private String class_time;
            private String video;
            private String contents;
            /**
             * A list of urls here but one comma-separated string in GrowUpNewBean.img_arr, so
             * caching a record means joining it, e.g. [a, b] into "a,b"; it may be null.
             */
            private List<String> img_arr;
            /**
             * An int left unset stays 0, the value GrowUpNewBean uses for absence, so a missing
             * state cannot be told from an absent child.
             */
            private int state;
            private String teacher_name;
            private String course;
            private String score;
            private int total_score;
            private String exam_type;
            private String exam_name;
            private String name;
            private int homework_total_score;
            /**
             * A double here but an int in GrowUpNewBean.accuracy, so a plain cast when copying
             * drops the fraction, e.g. 87.5 becomes 87.
             */
            private double accuracy;
            private String level;
            private String review_question_num;
            private String title;
            /**
             * Maps question type to count. It is not defaulted, so it may be null, and it has to
             * be flattened into one string to fit GrowUpNewBean.question_num.
             */
            private Map<String, Integer> question_num;

            public String getId() {
                return id;
            }

            public int getRt_type() {
                return rt_type;
            }

            public String getStype() {
                return stype;
            }

            public int getType() {
                return type;
            }

            public String getTag_name() {
                return tag_name;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public String getAdmin_id() {
                return admin_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getClass_time() {
                return class_time;
            }

            public String getVideo() {
                return video;
            }

            public String getContents() {
                return contents;
            }

            public List<String> getImg_arr() {
                return img_arr;
            }

            public int getState() {
                return state;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getCourse() {
                return course;
            }

            public String getScore() {
                return score;
            }

            public int getTotal_score() {
                return total_score;
            }

            public String getExam_type() {
                return exam_type;
            }

            public String getExam_name() {
                return exam_name;
            }

            public String getName() {
                return name;
            }

            public int getHomework_total_score() {
                return homework_total_score;
            }

            public double getAccuracy() {
                return accuracy;
            }

            public String getLevel() {
                return level;
            }

            public String getReview_question_num() {
                return review_question_num;
            }

            public String getTitle() {
                return title;
            }

            public Map<String, Integer> getQuestion_num() {
                return question_num;
            }
        }
    }
}
