/*
 * Contract for changing a friend's remark name from a ModifyMarkRequest.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.vo.request.ModifyMarkRequest;

public interface IModifyMarkPresenter {
    void modifyMark(ModifyMarkRequest request);
}
