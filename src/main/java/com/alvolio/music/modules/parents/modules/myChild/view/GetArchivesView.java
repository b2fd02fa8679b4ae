/*
 * Callback contract on top of IBaseView: one method takes a StudentArchivesResponse, and the other
 * reports an error with no payload.
 */
package com.alvolio.music.modules.parents.modules.myChild.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.myChild.vo.StudentArchivesResponse;

/**
 * 描述：获取成长档案信息view层
 */
public interface GetArchivesView extends IBaseView {
    void getArchivesCallBack(StudentArchivesResponse response);
    void getArchivesCallBackError();
}
