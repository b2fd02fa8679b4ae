package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.GetOptionResponse;

/**
 * Receives a level's question, or an error call on server or network failure.
 */
public interface GuessWordView extends IBaseView {
    void getOptionCallback(GetOptionResponse response);

    void getOptionError();
}
