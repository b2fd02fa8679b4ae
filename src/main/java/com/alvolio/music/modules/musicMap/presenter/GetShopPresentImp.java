/*
 * Requests the shop list through the model and turns each answer into either getShopCallBack with
 * the decoded response or getShopCallBackError.
 */
package com.alvolio.music.modules.musicMap.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.musicMap.model.GetShopModelImpl;
import com.alvolio.music.modules.musicMap.model.IGetShopModel;
import com.alvolio.music.modules.musicMap.view.GetShopView;
import com.alvolio.music.modules.musicMap.vo.GetMusicResponse;
import com.alvolio.music.modules.musicMap.vo.GetMusicShopRequest;
import com.alvolio.music.utils.JsonUtils;

/**
 * 琴行列表: a failed answer (code other than 0) goes to getShopCallBackError as a network error does.
 */
public class GetShopPresentImp extends BasePresenter<GetShopView> {

    /**
     * Set by initModel; getShopList relies on it being set.
     */
    private IGetShopModel mModel;

    public GetShopPresentImp(GetShopView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mModel = new GetShopModelImpl();
    }

    public void getShopList(GetMusicShopRequest request) {
        mModel.getShopList(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                // The base listener's handling, given mView, runs before the answer is decoded.
                super.onSuccess(data);
                GetMusicResponse response = JsonUtils.deserialize(data, GetMusicResponse.class);
                // Both checks are needed: a code of 0 with no data also ends as an error, so
                // getShopCallBack can read response.data without a null check.
                if (response.code == 0 && response.data != null) {
                    mView.getShopCallBack(response);
                } else {
                    mView.getShopCallBackError();
                }
            }

            @Override
            public void onFailure(NetWorkException e) {
                // The base listener sees the exception first.
                super.onFailure(e);
                mView.getShopCallBackError();
            }
        });
    }
}
