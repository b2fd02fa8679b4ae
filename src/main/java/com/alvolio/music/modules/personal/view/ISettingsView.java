/*
 * View side of logout: receives the parsed reply once the logout request succeeds.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.LogoutResponse;

public interface ISettingsView extends IBaseView {
    void logoutCallback(LogoutResponse logoutResponse);
}
