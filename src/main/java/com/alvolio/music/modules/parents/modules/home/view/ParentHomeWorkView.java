/*
 * Screen callbacks for loading parent homework: success hands over a ParentHomeWorkResponse, and
 * the error method carries no details about the failure.
 */
package com.alvolio.music.modules.parents.modules.home.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.home.response.ParentHomeWorkResponse;

public interface ParentHomeWorkView extends IBaseView {

    void getParentHomeWorkCallback(ParentHomeWorkResponse parentHomeWorkResponse);

    void getParentHomeWorkError();
}
