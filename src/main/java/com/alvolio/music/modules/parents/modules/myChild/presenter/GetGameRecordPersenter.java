/*
 * Serves two game-record lists through one GetChildGameRecordModelImp. getChildGameRecord goes to
 * parentGameRankingList and parses GameRecordResponse, while getChildChuangGuanRecord goes to
 * parentThroughGameList and parses ChuangGuanRecordResponse. Both need initModel to have created
 * the model first. Both also follow the same steps: base listener handling, then parsing the JSON
 * string into a matching view callback, or on failure calling a matching error callback without
 * the exception.
 */
package com.alvolio.music.modules.parents.modules.myChild.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.myChild.model.GetChildGameRecordModelImp;
import com.alvolio.music.modules.parents.modules.myChild.view.IGetGameRecordView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChuangGuanRecordResponse;
import com.alvolio.music.modules.parents.modules.myChild.vo.GameRecordResponse;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetGameRecordRequest;
import com.alvolio.music.utils.JsonUtils;

public class GetGameRecordPersenter extends BasePresenter<IGetGameRecordView> {
    /**
     * Shared by both requests and assigned only in initModel.
     */
    GetChildGameRecordModelImp modelImp;

    public GetGameRecordPersenter(IGetGameRecordView iLoginView) {
        super(iLoginView);
    }

    @Override
    public void initModel() {
        modelImp = new GetChildGameRecordModelImp();
    }

    /**
     * Results come back only through getChildGameRecordCallBack or getChildGameRecordError, never
     * through the ChuangGuan callbacks, so the view can keep the two lists apart.
     */
    public void getChildGameRecord(GetGameRecordRequest getGameRecordRequest) {
        modelImp.getChildGameRecordModel(getGameRecordRequest, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.getChildGameRecordCallBack(JsonUtils.deserializeWithNull(result, GameRecordResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                mView.getChildGameRecordError();
            }
        });
    }

    /**
     * Takes the same request type as getChildGameRecord, but uses a different model method,
     * endpoint and response class.
     */
    public void getChildChuangGuanRecord(GetGameRecordRequest getGameRecordRequest) {
        modelImp.getChildChuangGuanRecordModel(getGameRecordRequest, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.getChildChuangGuanRecordCallBack(JsonUtils.deserializeWithNull(result, ChuangGuanRecordResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                // The exception stops here; only the fact of failure reaches the view.
                mView.getChildChuangGuanRecordError();
            }
        });
    }
}
