/*
 * Each of the two methods passes the caller's GetGameRecordRequest and listener unchanged to the
 * inherited get. The only difference between them is the P_URLS endpoint, so whatever get reports
 * goes back to the caller's callbacks.
 */
package com.alvolio.music.modules.parents.modules.myChild.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetGameRecordRequest;

/**
 * Declares no fields of its own, so one instance can serve both record queries.
 */
public class GetChildGameRecordModelImp extends BaseModel {
    //获取孩子对战游戏记录
    public void getChildGameRecordModel(GetGameRecordRequest getGameRecordRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.parentGameRankingList, getGameRecordRequest, transactionListener);


    }

    //获取孩子通关游戏记录
    public void getChildChuangGuanRecordModel(GetGameRecordRequest getGameRecordRequest, TransactionListener transactionListener) {
        get(URLs.P_URLS.parentThroughGameList, getGameRecordRequest, transactionListener);


    }
}
