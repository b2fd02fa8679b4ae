package com.alvolio.music.modules.parents.modules.myChild.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetLabelRequest;

/**
 * 获取档案标签
 */
public class GetLabelModelImpl extends BaseModel {
    /***
     * 获取档案标签
     */
    public void getLabel(GetLabelRequest request, TransactionListener transactionListener) {
        get(URLs.P_URLS.getArchivesLabel, request, transactionListener);
    }
}
