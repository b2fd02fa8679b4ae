/*
 * Outcome of loading collected questions: either a parsed page or an error signal with no detail.
 */
package com.alvolio.music.modules.myLibrary.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionResponse;

public interface ICollectionView extends IBaseView {

    void getQuestionCollectionCallBack(GetQuestionCollectionResponse getQuestionCollectionResponse);

    void getQuestionCollectionCallBackError();
}
