/*
 * Outcome of loading the error book: either a parsed page or an error signal with no detail.
 */
package com.alvolio.music.modules.myLibrary.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.myLibrary.vo.response.GetErrorQuestionResponse;

public interface IErrorView extends IBaseView {

    void getErrorQuestionCallback(GetErrorQuestionResponse getErrorQuestionResponse);

    void getErrorQuestionCallbackError();
}
