/*
 * Fetches archive labels through GetLabelModelImpl and delivers them to an IGetLabelView as a
 * GrowLabelResponse parsed from the JSON result. The model is created in initModel, and getLable
 * uses it unchecked, so initModel must run before any request.
 */
package com.alvolio.music.modules.parents.modules.myChild.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.myChild.model.GetLabelModelImpl;
import com.alvolio.music.modules.parents.modules.myChild.view.IGetLabelView;
import com.alvolio.music.modules.parents.modules.myChild.vo.GetLabelRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.GrowLabelResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 获取档案标签赋值
 */

public class GetLabelPresenterImpl extends BasePresenter<IGetLabelView> {
    /**
     * Set only in initModel; null before that.
     */
    private GetLabelModelImpl mGetLabelModel;

    public GetLabelPresenterImpl(IGetLabelView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mGetLabelModel = new GetLabelModelImpl();
    }

    public void getLable(GetLabelRequest request) {
        // Built with the no-argument listener constructor, unlike the two archives presenters,
        // which pass mView.
        mGetLabelModel.getLabel(request, new TransactionListener(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Base onSuccess runs first, then the parsed labels go to the view.
                mView.getLabelCallBack(JsonUtils.deserializeWithNull(result, GrowLabelResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                // The NetWorkException goes only to the base handler; the view receives a bare
                // error signal.
                mView.getLabelError();
            }
        });

    }
}
