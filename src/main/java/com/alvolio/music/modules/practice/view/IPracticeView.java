package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;

/**
 * Questions of a practice have arrived (QUESTIONPRACTICE or GETSPECIALQUESTION).
 */
public interface IPracticeView extends IBaseView {
    void loadPracticeCallback(LoadPracticesResponse loadPracticesResponse);
}
