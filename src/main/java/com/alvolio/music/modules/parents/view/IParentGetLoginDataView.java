/*
 * Callbacks ParentGetLoginDataRresenterImpl uses to deliver a parsed login data reply to its view,
 * or to report failure without details.
 */
package com.alvolio.music.modules.parents.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.login.vo.response.ParentGetLoginDataResponse;

public interface IParentGetLoginDataView extends IBaseView {

    void parentGetLoginDataCallback(ParentGetLoginDataResponse parentGetLoginDataResponse);

    void parentGetLoginDataCallbackError();
}
