/*
 * Receives a posted comment's raw reply string, unparsed, or a bare error call.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;

public interface IPostQACommitView extends IBaseView {
    void postQACommitCallBack(String response);
    void postQACommitError();
}
