/*
 * View for PostQaAnswerPersenter: success receives the unparsed reply string, and failure carries
 * nothing.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;

public interface IPostQaAnswerView extends IBaseView {
    void postQaAnswerCallBack(String response);
    void postQaAnswerError();
}
