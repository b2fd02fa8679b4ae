/*
 * Single entry point the error-book screen calls to load one page.
 */
package com.alvolio.music.modules.myLibrary.presenter;

import com.alvolio.music.modules.myLibrary.vo.request.GetErrorQeustionRequest;

public interface IErrorPresenter {

    void getErrorQuestion(GetErrorQeustionRequest request);
}
