/*
 * Presenter-side entry for unbinding a student. It takes only the request, with no listener,
 * unlike the model interface.
 */
package com.alvolio.music.modules.parents.modules.mine.presenter;

import com.alvolio.music.modules.parents.modules.mine.request.ParentUnBindStudentRequest;

/**
 * className：IParentUnBindStudentPresenter
 */
public interface IParentUnBindStudentPresenter {
    void parentUnBindStudent(ParentUnBindStudentRequest request);
}
