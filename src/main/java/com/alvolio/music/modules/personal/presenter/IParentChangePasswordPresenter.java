/*
 * Presenter contract for a logged-in parent's password change from the given request.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.request.ParentChangePasswordRequest;

/**
 * 家长登录后修改密码
 */
public interface IParentChangePasswordPresenter {

    void parentChangePassword(ParentChangePasswordRequest request);
}
