/*
 * Declares the callbacks for the parent user-info update request: one receives the parsed
 * response, the other an int status code.
 */
package com.alvolio.music.modules.parents.modules.mine.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.mine.response.ParentUpdateUserInfoResponse;

public interface IParentUpdateUserInfoView extends IBaseView {

    void getParentUpdateUserInfoCallback(ParentUpdateUserInfoResponse parentUpdateUserInfoResponse);

    void getParentUpdateUserInfoErrorCallback(int statusCode);

}
