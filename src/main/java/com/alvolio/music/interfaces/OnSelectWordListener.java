package com.alvolio.music.interfaces;

import com.alvolio.music.modules.pk.bean.AnswerOptionBean;

/**
 * A word option chosen in the guess-word game.
 */
public interface OnSelectWordListener {

    void selectWordListener(AnswerOptionBean answerOptionBean);
}
