/*
 * Presenter contract for starting a logout from the settings screen.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.vo.request.LogoutRequest;

public interface ISettingsPresenter {
    void logout(LogoutRequest logoutRequest);
}
