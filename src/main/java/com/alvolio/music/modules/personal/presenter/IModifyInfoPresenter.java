/*
 * Presenter contract for changing one field of a student's info.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.vo.request.ModifyInfo;

/**
 * 修改学生信息Presenter
 */
public interface IModifyInfoPresenter {
    void modify(ModifyInfo modifyInfo);
}
