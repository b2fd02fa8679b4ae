/*
 * Model behind GetStudentArchivesScorePresenterImpl. It forwards a GetStudentArchivesScoreRequest
 * and its listener to the inherited get on the getChilrensArchivesScore endpoint.
 */
package com.alvolio.music.modules.parents.modules.myChild.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetStudentArchivesScoreRequest;

/**
 * 描述 获取学生成长档案score model层
 */
public class GetStudentArchivesScoreModelImpl extends BaseModel {
    /**
     * Keeps no state; the presenter's listener receives the outcome.
     */
    public void getStudentArchivesScore(GetStudentArchivesScoreRequest getStudentArchivesScoreRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.getChilrensArchivesScore, getStudentArchivesScoreRequest, transactionListener);
    }
}
