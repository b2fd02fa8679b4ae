/*
 * Declares the callbacks through which TestingPresenterImpl reports question-screen results.
 * Scoring results arrive by bus event, not here.
 */
package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.practice.vo.response.CollectionResponse;
import com.alvolio.music.modules.practice.vo.response.DelErrorQuestionResponse;

public interface ITestingView extends IBaseView {

    void questionCollectionCallback(CollectionResponse response);
    void questionCancleCollectionCallback(CollectionResponse response);
    void delErrorQuestionCallback(DelErrorQuestionResponse response);

    /**
     * The reason is Object because it may be the question-id tag, a server msg string or a
     * NetWorkException.
     */
    void lastUploadErrorCallback(Object reason);
}
