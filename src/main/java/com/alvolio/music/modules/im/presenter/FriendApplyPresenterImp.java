package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.modules.im.view.NewFriendView;

/**
 * Presenter of the friend-request list; the list answers its requests in VerifyFriendActivity,
 * so it makes no call of its own.
 */
public class FriendApplyPresenterImp extends BasePresenter<NewFriendView> {

    public FriendApplyPresenterImp(NewFriendView view) {
        super(view);
    }

    @Override
    public void initModel() {
    }
}
