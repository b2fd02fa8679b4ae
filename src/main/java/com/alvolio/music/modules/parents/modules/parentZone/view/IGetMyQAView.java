/*
 * Receives the user's own questions as GetMyTopicResponse, or getMyQAError carrying no failure
 * details.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetMyTopicResponse;

public interface IGetMyQAView  extends IBaseView{
    void getMyQACallBack(GetMyTopicResponse response);
    void getMyQAError();
}
