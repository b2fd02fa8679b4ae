/*
 * Holds one question's analysis data as a JavaBean in which every field has a getter and setter
 * pair, and no method does more than read or assign its field. Most fields are private, but sub_id
 * and custom_select are public, so they can also be changed without their setters. Text,
 * identifiers and even real_score are Strings, while question_type, stype and set_score are ints
 * that read 0 until set.
 */
package com.alvolio.music.modules.parents.modules.myChild.bean;

public class ParentExamAnalyzeBean {
    /**
     * Content and answer fields are stored as raw Strings; the setters accept null or any text
     * without parsing or checking it.
     */
    private String answer;
    private String content;
    private String question_answer;
    private String answer_parse;
    private String answer_range;
    /**
     * Two ints with no range check, so a setter stores any value, negative ones included.
     */
    private int question_type;
    private int stype;
    private String correct;
    /**
     * set_score is an int while real_score below is a String, so comparing the two needs a parse
     * on the caller's side.
     */
    private int set_score;
    private String accuracy;
    private String detail;
    private String making_explain;
    private String knowledge_article;

    /**
     * Identifier fields are kept as Strings, so equality checks need equals rather than ==, and
     * any numeric use needs a parse by the caller.
     */
    private String id;
    private String school_id;
    private String paper_id;
    private String record_id;
    private String student_id;
    private String qid;
    private String real_score;
    private String upload_answer;
    /**
     * Unlike the fields above, these two are public, so a direct write bypasses the setters; both
     * paths change the same field, so the getters always see the latest write.
     */
    public String sub_id;
    public String custom_select;

    public String getCustom_select() {
        return custom_select;
    }

    public void setCustom_select(String custom_select) {
        this.custom_select = custom_select;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getMaking_explain() {
        return making_explain;
    }

    public void setMaking_explain(String making_explain) {
        this.making_explain = making_explain;
    }

    public String getKnowledge_article() {
        return knowledge_article;
    }

    public void setKnowledge_article(String knowledge_article) {
        this.knowledge_article = knowledge_article;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    /**
     * Returns the stored String unchanged, or null if it was never set; no conversion to a number
     * happens here.
     */
    public String getReal_score() {
        return real_score;
    }

    public void setReal_score(String real_score) {
        this.real_score = real_score;
    }

    public String getUpload_answer() {
        return upload_answer;
    }

    public void setUpload_answer(String upload_answer) {
        this.upload_answer = upload_answer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuestion_answer() {
        return question_answer;
    }

    public void setQuestion_answer(String question_answer) {
        this.question_answer = question_answer;
    }

    public String getAnswer_parse() {
        return answer_parse;
    }

    public void setAnswer_parse(String answer_parse) {
        this.answer_parse = answer_parse;
    }

    public String getAnswer_range() {
        return answer_range;
    }

    public void setAnswer_range(String answer_range) {
        this.answer_range = answer_range;
    }

    public int getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    /**
     * Returns the primitive, so an unset value reads as 0 rather than null, unlike the String
     * getters.
     */
    public int getSet_score() {
        return set_score;
    }

    public void setSet_score(int set_score) {
        this.set_score = set_score;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }


}
