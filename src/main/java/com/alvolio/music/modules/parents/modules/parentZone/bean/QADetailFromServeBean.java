/*
 * Holds a question detail as parsed from the server: the question, two answer lists and the
 * authors they name. The three list getters create an empty list the first time they find none and
 * store it, while an answer's comments are returned as they came and may be null. Answers also
 * carry device-only flags for section tags and placeholders, and several setters let screens
 * change counts and like state in place without a new download.
 */
package com.alvolio.music.modules.parents.modules.parentZone.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A question with its best answers, its newest answers and the authors they name
 * (ParentGetQaById / ParentGetAnswerListById). Times are seconds as numeric strings.
 */
public class QADetailFromServeBean {

    /**
     * Null when the response has no question; getQuestion adds no default, unlike the list
     * getters.
     */
    private QuestionBean question;
    /**
     * Both answer lists hold AnswersBean, so the same answer adapter can take items from either.
     */
    private List<AnswersBean> best_answers;
    private List<AnswersBean> answers;
    /**
     * Author names and pictures are kept only here; questions, answers and comments carry just a
     * parent_id.
     */
    private List<ParentInfoBean> parent_info;

    public QuestionBean getQuestion() {
        return question;
    }

    // Missing lists read as empty, so the screens can size them without null checks.
    public List<AnswersBean> getBest_answers() {
        // The new list is stored in the field, so later calls return the same instance and items
        // added to it stay in the bean.
        if (best_answers == null) {
            best_answers = new ArrayList<>();
        }
        return best_answers;
    }

    /**
     * Same stored empty default as best_answers, for a response without an answers field.
     */
    public List<AnswersBean> getAnswers() {
        if (answers == null) {
            answers = new ArrayList<>();
        }
        return answers;
    }

    /**
     * parent_info gets the same stored empty default, so a search over it finds nothing when the
     * response names no authors.
     */
    public List<ParentInfoBean> getParent_info() {
        if (parent_info == null) {
            parent_info = new ArrayList<>();
        }
        return parent_info;
    }

    /** The question itself. */
    public static class QuestionBean {
        /**
         * The author's id as a string; the name and picture for it are looked for in parent_info.
         */
        private String parent_id;
        private String context;
        private String create_time;
        private String answers_num;
        private int like_num;
        private int supported;

        public String getParent_id() {
            return parent_id;
        }

        public String getContext() {
            return context;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getAnswers_num() {
            return answers_num;
        }

        public int getLike_num() {
            return like_num;
        }

        /**
         * The only setter on the question, so a like can change the shown count without reloading
         * the detail.
         */
        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getSupported() {
            return supported;
        }
    }

    /** An author: id, name, avatar and sex. */
    public static class ParentInfoBean {
        private String id;
        private String name;
        private String head_img;
        private String sex;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }

    /**
     * An answer with its first comments. hot, isNew and noData are set on the device only: the
     * "热门评论" / "最新评论" tags and the empty-list placeholder.
     */
    public static class AnswersBean {
        private String id;
        private String ques_id;
        private String parent_id;
        private String context;
        private String create_time;
        private String sup_num;
        private String comment_num;
        /**
         * supported is an int but sup_num a string; setSupported and setSup_num let a like toggle
         * update both in place.
         */
        private int supported;
        /**
         * No default here: a response without comments leaves this null, so callers check before
         * sizing it.
         */
        private List<CommentsBean> comments;
        /**
         * Transient, so serialization that honours the modifier leaves these flags out; they start
         * false on every parsed answer.
         */
        private transient boolean hot;
        private transient boolean isNew;
        private transient boolean noData;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQues_id() {
            return ques_id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getSup_num() {
            return sup_num;
        }

        public void setSup_num(String sup_num) {
            this.sup_num = sup_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public int getSupported() {
            return supported;
        }

        public void setSupported(int supported) {
            this.supported = supported;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        public boolean isHot() {
            return hot;
        }

        public void setHot(boolean hot) {
            this.hot = hot;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean isNew) {
            this.isNew = isNew;
        }

        public boolean isNoData() {
            return noData;
        }

        public void setNoData(boolean noData) {
            this.noData = noData;
        }

        /** A comment on an answer (type 2) or a reply to a comment (type 3). */
        public static class CommentsBean {
            private String id;
            private String parent_id;
            private String to_parent_id;
            private String context;
            private String create_time;
            /**
             * A string, so "2" and "3" are compared as text, not as numbers.
             */
            private String type;
            /**
             * like_num and supported are ints here as in QuestionBean, with setters so a comment's
             * like can be toggled in place.
             */
            private int like_num;
            private int supported;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public String getTo_parent_id() {
                return to_parent_id;
            }

            public void setTo_parent_id(String to_parent_id) {
                this.to_parent_id = to_parent_id;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getLike_num() {
                return like_num;
            }

            public void setLike_num(int like_num) {
                this.like_num = like_num;
            }

            public int getSupported() {
                return supported;
            }

            public void setSupported(int supported) {
                this.supported = supported;
            }
        }
    }
}
