/*
 * Callbacks for the two registration answers; the overloads are told apart only by the response
 * type passed in.
 */
package com.alvolio.music.modules.login.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.login.vo.response.PRegistResponse;
import com.alvolio.music.modules.login.vo.response.RegistResponse;

/**
 * 注册详细信息的回调：学生注册与家长注册
 */
public interface IDetailView extends IBaseView {

    void doneCallback(RegistResponse registResponse);

    void doneCallback(PRegistResponse registResponse);
}
