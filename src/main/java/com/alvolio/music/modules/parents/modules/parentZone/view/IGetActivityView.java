/*
 * Callbacks for loading activities: a GetActivityResponse on success, or getActivityError with no
 * details on failure.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetActivityResponse;

public interface IGetActivityView extends IBaseView {
    void getActivityCallBack(GetActivityResponse response);
    void getActivityError();
}
