package com.alvolio.music.modules.login.presenter;

/**
 * 重置密码Presenter (student side). The parent screens reset through
 * personal.presenter.IParentResetPasswordPresenter; nothing calls this one.
 */
public interface IResetPasswordPresenter {
}
