/*
 * Presenter-side entry for binding a student. Unlike the model interface, it takes only the
 * request and no listener.
 */
package com.alvolio.music.modules.parents.modules.mine.presenter;

import com.alvolio.music.modules.parents.modules.mine.request.ParentBindStudentRequest;

/**
 * className：IParentBindStudentPresenter
 */
public interface IParentBindStudentPresenter {
    void parentBindStudent(ParentBindStudentRequest request);
}
