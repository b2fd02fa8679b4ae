/*
 * Screen contract for a parent's password reset: the parsed reply on success, or the numeric error
 * code on failure.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.response.ParentResetPasswordResponse;

/**
 * 家长重置密码(忘记密码)的回调
 */
public interface IParentResetPasswordView extends IBaseView {

    /**
     * Called on success, with the reply not yet checked for its code.
     */
    void getParentResetPasswordCallback(ParentResetPasswordResponse response);

    /** The request failed; the network error code */
    void getParentResetPasswordErrorCallback(int response);
}
