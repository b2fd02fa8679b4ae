/*
 * Screen contract for a logged-in parent's password change: the parsed reply on success, or the
 * numeric error code on failure.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.response.ParentChangePasswordResponse;

/**
 * 家长修改密码(已登录)的回调
 */
public interface IParentChangePasswordView extends IBaseView {

    /**
     * Called on success, with the reply not yet checked for its code.
     */
    void getParentChangePasswordCallback(ParentChangePasswordResponse response);

    /** The request failed; the network error code */
    void getParentChangePasswordErrorCallback(int response);
}
