package com.alvolio.music.modules.parents.modules.home.bean;

import java.util.List;

/**
 * One homework of the child as the parent homework lists get it: the homework, the child's record
 * of it and, per subject, how many questions of each type it holds.
 */
public class HomeWorkBean {
    public String id;
    public String homeworks_id;
    public String homeworks_record_id;
    public String name;
    /** 1 music, 2 painting, 3 combined */
    public String stype;
    public String score;
    public String state;
    public String create_time;
    public String start_time;
    public String deadline_time;
    public String submit_time;
    public String rest_time;
    /** the teacher's remark */
    public String contents;
    public QuestionConfBean question_conf;

    public String getId() {
        return id;
    }

    public QuestionConfBean getQuestion_conf() {
        // the holders dereference it without a check; a homework without the block counts no question
        if (question_conf == null) {
            question_conf = new QuestionConfBean();
        }
        return question_conf;
    }

    public static class QuestionConfBean {
        public List<MusicConfBean> music_conf;
        public List<MusicConfBean> art_conf;

        /**
         * Number of questions of one type.
         */
        public static class MusicConfBean {
            public String question_type;
            public int number;

            public String getQuestion_type() {
                return question_type;
            }

            public int getNumber() {
                return number;
            }
        }
    }
}
