/*
 * Loads practice questions for IPracticeView. Both public methods pass their request to the
 * PracticeModelImpl created in initModel, each with a fresh listener from listener(). A successful
 * reply is parsed into LoadPracticesResponse and handed to loadPracticeCallback, so the view
 * cannot tell quick-start results from single-type results.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.model.IPracticeModel;
import com.alvolio.music.modules.practice.model.PracticeModelImpl;
import com.alvolio.music.modules.practice.view.IPracticeView;
import com.alvolio.music.modules.practice.vo.request.LoadPracticesRequest;
import com.alvolio.music.modules.practice.vo.request.LoadSpecifiedPracticeRequest;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.JsonUtils;

public class PracticePresenterImpl extends BasePresenter<IPracticeView> implements IPracticePresenter {

    private IPracticeModel iPracticeModel;

    public PracticePresenterImpl(IPracticeView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iPracticeModel = new PracticeModelImpl();
    }

    @Override
    public void loadPractices(LoadPracticesRequest loadPracticesRequest) {
        iPracticeModel.loadPractices(loadPracticesRequest, listener());
    }

    @Override
    public void loadSpecifiedPractice(LoadSpecifiedPracticeRequest loadSpecifiedPracticeRequest) {
        iPracticeModel.loadSpecifiedPractice(loadSpecifiedPracticeRequest, listener());
    }

    /**
     * A new listener is built for each call and constructed with mView. super.onSuccess(data) runs
     * before parsing, so the base listener's own handling comes first; onFailure is not overridden
     * and stays with TransactionListener.
     */
    private TransactionListener listener() {
        return new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.loadPracticeCallback(JsonUtils.deserialize(data, LoadPracticesResponse.class));
            }
        };
    }
}
