/*
 * Loads the PK game list for its view. initModel creates the model, and it must be called before
 * getPkGameList, or the model field is null. The request goes out through the model, and the
 * listener routes the result back: on success the JSON is deserialized into GetPkGameListResponse
 * and delivered to the view, and on failure the view's error callback runs after the base
 * handling.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.model.IPkModel;
import com.alvolio.music.modules.main.model.PkModelImpl;
import com.alvolio.music.modules.main.view.IPkView;
import com.alvolio.music.modules.main.vo.request.GetPkGameListRequest;
import com.alvolio.music.modules.main.vo.response.GetPkGameListResponse;
import com.alvolio.music.utils.JsonUtils;

public class PkPresenterImpl extends BasePresenter<IPkView> implements IPkPresenter {

    private IPkModel iPkModel;

    public PkPresenterImpl(IPkView iPkView) {
        super(iPkView);
    }

    @Override
    public void getPkGameList(GetPkGameListRequest getPkGameListRequest) {
        // The listener is built without a view, unlike the review-question presenter.
        iPkModel.getPkGameList(getPkGameListRequest, new TransactionListener() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.getPkGameListCallback(JsonUtils.deserialize(data, GetPkGameListResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.getPkGameListError();
            }
        });
    }

    @Override
    public void initModel() {
        iPkModel = new PkModelImpl();
    }
}
