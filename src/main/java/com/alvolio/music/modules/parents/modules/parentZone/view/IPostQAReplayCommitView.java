/*
 * Implemented by the view PostQAReplayCommitPersenter reports to. Success passes the raw reply
 * string.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;

public interface IPostQAReplayCommitView extends IBaseView {
    void postQAReplayCommitCallBack(String response);
    void postQAReplayCommitError();
}
