/*
 * Callback contract on top of IBaseView: one method receives a StudentArchivesScoreResponse, and
 * the other reports an error without arguments.
 */
package com.alvolio.music.modules.parents.modules.myChild.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.myChild.vo.StudentArchivesScoreResponse;

public interface GetArchivesScoreView extends IBaseView {
    void getArchivesCallBack(StudentArchivesScoreResponse response);
    void getArchivesCallBackError();
}
