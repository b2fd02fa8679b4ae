/*
 * Presenter contract for a student's password change from the given request.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.vo.request.ModifyPasswordRequest;

/**
 * 修改密码Presenter (student side).
 */
public interface IModifyPresenter {

    void modify(ModifyPasswordRequest request);
}
