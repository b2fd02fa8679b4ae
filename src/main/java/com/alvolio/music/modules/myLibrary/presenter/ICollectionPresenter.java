/*
 * Single entry point the collection screen calls to load one page.
 */
package com.alvolio.music.modules.myLibrary.presenter;

import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionRequest;

public interface ICollectionPresenter {

    void getQuestionCollection(GetQuestionCollectionRequest request);
}
