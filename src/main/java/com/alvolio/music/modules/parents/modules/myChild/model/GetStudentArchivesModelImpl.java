/*
 * Model used by GetStudentArchivesPresenterImpl. It passes a ChildArchiversInfoRequest and its
 * listener to the inherited get on the getChildrensArchives endpoint.
 */
package com.alvolio.music.modules.parents.modules.myChild.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChildArchiversInfoRequest;

/**
 * 描述 获取学生成长档案model层
 */
public class GetStudentArchivesModelImpl extends BaseModel {
    /**
     * Adds nothing to the request, so callers must fill it in before calling.
     */
    public void getStudentArchives(ChildArchiversInfoRequest childArchiversScoreRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.getChildrensArchives, childArchiversScoreRequest, transactionListener);
    }
}
