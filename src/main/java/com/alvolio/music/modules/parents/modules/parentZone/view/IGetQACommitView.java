/*
 * Receives comments as GetMoreCommitResponse on success, or getQACommitError with no details on
 * failure.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetMoreCommitResponse;

public interface IGetQACommitView extends IBaseView {
    void getQACommitCallBack(GetMoreCommitResponse response);
    void getQACommitError();
}
