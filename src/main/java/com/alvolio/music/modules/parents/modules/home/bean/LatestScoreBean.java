/*
 * Holds one latest-score record: an int type plus a nested ItemBean whose fields are all strings.
 * Each value is reachable both as a public field and through a matching getter and setter pair.
 * LatestScoreResponse exposes this bean as its data field, which is filled when
 * LatestScorePresenterImpl deserializes the raw response with JsonUtils.
 */
package com.alvolio.music.modules.parents.modules.home.bean;

public class LatestScoreBean {
    /**
     * Null until something assigns it, either through setItem or by writing the public field
     * directly; getItem returns it as is and never creates a default.
     */
    public ItemBean item;
    /**
     * Defaults to 0 when never assigned; nothing in this class limits which int values it may
     * hold.
     */
    public int type;

    /**
     * Each accessor only reads or writes its matching public field, with no checks or conversion.
     * Because the fields are public, code can bypass the accessors, and both routes see the same
     * value.
     */
    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Static nested class, so an ItemBean can be created and passed around without an enclosing
     * LatestScoreBean.
     */
    public static class ItemBean {

        /**
         * Every field below is a String and is null until set, so numeric-looking values such as
         * score, used_time or add_gold_num must be parsed before any arithmetic.
         */
        public String id;
        public String muid;
        public String stype;
        public String grade;
        public String semester;
        public String state;
        public String question_conf;
        public String score;
        public String used_time;
        public String create_time;
        public String analytical;
        public String client;
        public String system_paper_id;
        public String system_paper_name;
        public String pc_exam_result_id;
        /**
         * Held as text rather than a boolean, so any check on it is a string comparison.
         */
        public String is_receive_gold;
        public String add_gold_num;
        public String record_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMuid() {
            return muid;
        }

        public void setMuid(String muid) {
            this.muid = muid;
        }

        public String getStype() {
            return stype;
        }

        public void setStype(String stype) {
            this.stype = stype;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getSemester() {
            return semester;
        }

        public void setSemester(String semester) {
            this.semester = semester;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getQuestion_conf() {
            return question_conf;
        }

        public void setQuestion_conf(String question_conf) {
            this.question_conf = question_conf;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUsed_time() {
            return used_time;
        }

        public void setUsed_time(String used_time) {
            this.used_time = used_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getAnalytical() {
            return analytical;
        }

        public void setAnalytical(String analytical) {
            this.analytical = analytical;
        }

        public String getClient() {
            return client;
        }

        public void setClient(String client) {
            this.client = client;
        }

        public String getSystem_paper_id() {
            return system_paper_id;
        }

        public void setSystem_paper_id(String system_paper_id) {
            this.system_paper_id = system_paper_id;
        }

        public String getSystem_paper_name() {
            return system_paper_name;
        }

        public void setSystem_paper_name(String system_paper_name) {
            this.system_paper_name = system_paper_name;
        }

        public String getPc_exam_result_id() {
            return pc_exam_result_id;
        }

        public void setPc_exam_result_id(String pc_exam_result_id) {
            this.pc_exam_result_id = pc_exam_result_id;
        }

        public String getIs_receive_gold() {
            return is_receive_gold;
        }

        public void setIs_receive_gold(String is_receive_gold) {
            this.is_receive_gold = is_receive_gold;
        }

        public String getAdd_gold_num() {
            return add_gold_num;
        }

        public void setAdd_gold_num(String add_gold_num) {
            this.add_gold_num = add_gold_num;
        }

        public String getRecord_id() {
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }
    }
}
