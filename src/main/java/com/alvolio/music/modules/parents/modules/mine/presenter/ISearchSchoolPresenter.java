/*
 * Presenter-side entry for searching schools by name. It takes only the request and no listener,
 * unlike its model.
 */
package com.alvolio.music.modules.parents.modules.mine.presenter;

import com.alvolio.music.modules.parents.modules.mine.request.SearchSchoolRequest;

/**
 * className：ISearchSchoolPresenter
 */
public interface ISearchSchoolPresenter {
    void parentGetSchoolListByName(SearchSchoolRequest request);
}
