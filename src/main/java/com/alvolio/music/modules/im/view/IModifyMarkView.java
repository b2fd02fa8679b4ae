/*
 * Receives the remark-name answer; code -1 marks a network failure from ModifyMarkPresenterImpl.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.ModifyMarkResponse;

public interface IModifyMarkView extends IBaseView {
    void modifyMarkNameCallback(ModifyMarkResponse modifyMarkResponse);
}
