/*
 * Presenter-side entry for updating the user's info. It takes only the request, with no listener,
 * unlike its model.
 */
package com.alvolio.music.modules.parents.modules.mine.presenter;

import com.alvolio.music.modules.parents.modules.mine.request.ParentUpdateUserInfoRequest;

/**
 * className：IParentUpdateUserInfoPresenter
 */
public interface IParentUpdateUserInfoPresenter {
    void parentUpdateUserInfo(ParentUpdateUserInfoRequest request);
}
