/*
 * Presenter contract for a parent's password reset from the given request.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.request.ParentResetPasswordRequest;

/**
 * 家长忘记密码后重置
 */
public interface IParentResetPasswordPresenter {

    void parentResetPassword(ParentResetPasswordRequest request);
}
