/*
 * Requests a parent's login data through the model and hands the outcome to the view.
 * parentGetLoginDataResponse passes the request and a listener to the model. On success the raw
 * reply text is parsed into a ParentGetLoginDataResponse for parentGetLoginDataCallback; on
 * failure parentGetLoginDataCallbackError is called with no details. The model exists only after
 * initModel has run.
 */
package com.alvolio.music.modules.parents.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.vo.request.ParentGetLoginDataRequest;
import com.alvolio.music.modules.login.vo.response.ParentGetLoginDataResponse;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.model.IParentGetLoginDataModel;
import com.alvolio.music.modules.parents.model.ParentGetLoginDataModelImpl;
import com.alvolio.music.modules.parents.view.IParentGetLoginDataView;
import com.alvolio.music.utils.JsonUtils;

import java.util.List;

public class ParentGetLoginDataRresenterImpl extends BasePresenter<IParentGetLoginDataView> implements IParentGetLoginDataRresenter {

    /**
     * Assigned only in initModel, so that call must come before any request is sent.
     */
    private IParentGetLoginDataModel mIParentGetLoginDataModel;

    public ParentGetLoginDataRresenterImpl(IParentGetLoginDataView view) {
        super(view);
    }

    @Override
    public void parentGetLoginDataResponse(ParentGetLoginDataRequest parentGetLoginDataRequest) {

        mIParentGetLoginDataModel.parentGetLoginDataResponse(parentGetLoginDataRequest, new TransactionListener() {

            @Override
            public void onSuccess(String connectContent) {
                super.onSuccess(connectContent);
                mView.parentGetLoginDataCallback(JsonUtils.deserialize(connectContent, ParentGetLoginDataResponse.class));

            }

            @Override
            public void onFailure(NetWorkException ex) {
                super.onFailure(ex);
                // The exception is not passed on; the view only learns that the request failed.
                mView.parentGetLoginDataCallbackError();
            }
        });

    }

    @Override
    public void insertChildren(List<ChildBean> childBeen) {


    }


    @Override
    public void initModel() {
        mIParentGetLoginDataModel = new ParentGetLoginDataModelImpl();
    }

}
