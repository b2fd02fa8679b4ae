/*
 * Screen contract for a student's password change; it receives the reply without any code check.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.ModifyPasswordResponse;

/**
 * 修改密码的回调 (student side)
 */
public interface IModifyPasswordView extends IBaseView {

    void modifyCallback(ModifyPasswordResponse modifyPasswordResponse);
}
