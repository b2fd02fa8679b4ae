/*
 * Callbacks for deleting the user's own topic: success delivers a parsed DelMyTopicResponse,
 * failure a bare error call.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.DelMyTopicResponse;

public interface DelMyTopicView extends IBaseView {
    void delMyTopicCallBack(DelMyTopicResponse response);
    void delMyTopicError();
}
