/*
 * Screen contract for the result of a student info change.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;

/**
 * 修改学生信息的回调
 */
public interface IModifyInfoView extends IBaseView {
    void modifyCallback(ModifyInfoResponse modifyInfoResponse);
}
