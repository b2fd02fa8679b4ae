package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.modules.practice.vo.request.LoadPracticesRequest;
import com.alvolio.music.modules.practice.vo.request.LoadSpecifiedPracticeRequest;

/**
 * Loads the questions of a practice; the result comes back through IPracticeView.
 */
public interface IPracticePresenter {
    void loadPractices(LoadPracticesRequest loadPracticesRequest);

    void loadSpecifiedPractice(LoadSpecifiedPracticeRequest loadSpecifiedPracticeRequest);
}
