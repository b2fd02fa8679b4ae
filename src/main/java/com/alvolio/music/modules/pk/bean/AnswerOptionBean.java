package com.alvolio.music.modules.pk.bean;

import android.view.View;

/**
 * One letter offered in a guess-word level, with the view that shows it in the option grid.
 */
public class AnswerOptionBean {
    private String answerOption;
    private int index;
    private View optionView;

    public String getAnswerOption() {
        return answerOption;
    }

    public void setAnswerOption(String answerOption) {
        this.answerOption = answerOption;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public View getOptionView() {
        return optionView;
    }

    public void setOptionView(View optionView) {
        this.optionView = optionView;
    }
}
