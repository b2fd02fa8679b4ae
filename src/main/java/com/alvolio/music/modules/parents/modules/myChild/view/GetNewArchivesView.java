/*
 * Callback contract on top of IBaseView: one method takes a ChildArchiversInfoResponse, and the
 * other reports an error with no payload.
 */
package com.alvolio.music.modules.parents.modules.myChild.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChildArchiversInfoResponse;

public interface GetNewArchivesView  extends IBaseView{
    void getArchivesCallBack(ChildArchiversInfoResponse response);
    void getArchivesCallBackError();
}
