/*
 * Callback contract on top of IBaseView: one method takes a ParentRecordResponse, the same type
 * the exam-record view receives, and the other reports an error with no payload.
 */
package com.alvolio.music.modules.parents.modules.myChild.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentRecordResponse;

/**
 * 描述：获取家长端练习记录view层
 */
public interface IParentGetPracticeRecordView extends IBaseView {

    void getPracticeRecordCallBack(ParentRecordResponse response);
    void getPracticeRecordError();

}
