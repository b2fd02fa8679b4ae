/*
 * Implemented by the screen QaMessagePersenter reports to. It has one callback pair for loading
 * messages and one for deleting them, and the delete success callback takes no arguments.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQaMessageResponse;

public interface IGetQuestionMessageView extends IBaseView {
    void getQuestionMessageCallBack(GetQaMessageResponse response);
    void getQuestionMessageError();
    void getDeleteQuestionMessageCallBack();
    void getDeleteQuestionMessageError();

}
