/*
 * Carries the home page summary: a url plus counts of homework, finished homework, wrong
 * questions, favourite questions, practices and exams, on top of whatever BaseBean supplies.
 */
package com.alvolio.music.modules.main.beans;

import com.alvolio.music.base.BaseBean;

public class HomePageBean extends BaseBean {

    public String url;
    public int homework_num;
    public int done_homework_num;
    public int err_question_num;
    public int favorite_question_num;
    public int practice_num;
    public int exam_num;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HomePageBean{");
        sb.append("url=").append(url);
        sb.append(", homework_num=").append(homework_num);
        sb.append(", done_homework_num=").append(done_homework_num);
        sb.append(", err_question_num=").append(err_question_num);
        sb.append(", favorite_question_num=").append(favorite_question_num);
        sb.append(", practice_num=").append(practice_num);
        sb.append(", exam_num=").append(exam_num);
        sb.append('}');
        return sb.toString();
    }
}
