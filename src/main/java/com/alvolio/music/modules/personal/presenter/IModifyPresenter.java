package com.alvolio.music.modules.personal.presenter;

/**
 * 修改密码Presenter (student side). The screens build it; nothing calls it yet.
 */
public interface IModifyPresenter {
}
