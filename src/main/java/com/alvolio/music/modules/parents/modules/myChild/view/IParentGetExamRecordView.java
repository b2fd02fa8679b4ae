/*
 * Callback contract on top of IBaseView: one method takes a ParentRecordResponse, the same type
 * the practice-record view receives, and the other reports an error without arguments.
 */
package com.alvolio.music.modules.parents.modules.myChild.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ParentRecordResponse;

/**
 * 描述：获取家长端考试记录view层
 */
public interface IParentGetExamRecordView extends IBaseView {

    void getExamRecordCallBack(ParentRecordResponse response);
    void getExamRecordError();

}
