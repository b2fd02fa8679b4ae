/*
 * Callback the reset screen receives with the parsed password reset answer.
 */
package com.alvolio.music.modules.login.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.login.vo.response.ResetPasswordResponse;

/**
 * 重置密码的回调
 */
public interface IResetPasswordView extends IBaseView {

    void resetCallback(ResetPasswordResponse resetPasswordResponse);
}
