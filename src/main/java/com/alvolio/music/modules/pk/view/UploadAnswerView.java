/*
 * Callbacks a presenter uses to deliver an uploaded answer's parse text and over-rate, or to
 * report failure.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;

public interface UploadAnswerView extends IBaseView{
    void getAnswerParseCallBack(String answer_parse,String over_rate);
    void getAnswerParseError();
}
