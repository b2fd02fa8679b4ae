/*
 * Receives search hits; SearchMessagePresenterImpl calls it on the main thread, possibly with an
 * empty list.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.SearchMessageResponse;

public interface ISearchMessageView extends IBaseView {
    void searchMessageCallback(SearchMessageResponse searchMessageResponse);
}
