/*
 * Runs the collection request through the model and reports back to the view. A parsed
 * GetQuestionCollectionResponse goes to getQuestionCollectionCallBack, while an unparseable body
 * or a network failure goes to getQuestionCollectionCallBackError. A reply with a null data list
 * is passed on as it is, so the view must handle that case.
 */
package com.alvolio.music.modules.myLibrary.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myLibrary.model.CollectionModelImpl;
import com.alvolio.music.modules.myLibrary.model.ICollectionModel;
import com.alvolio.music.modules.myLibrary.view.ICollectionView;
import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionRequest;
import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Loads the pages of the collected questions.
 */
public class CollectionPresenterImpl extends BasePresenter<ICollectionView> implements ICollectionPresenter {

    private ICollectionModel iCollectionModel;

    public CollectionPresenterImpl(ICollectionView view) {
        super(view);
    }

    @Override
    public void initModel() {
        // getQuestionCollection calls this model, so initModel must have run first.
        iCollectionModel = new CollectionModelImpl();
    }

    @Override
    public void getQuestionCollection(GetQuestionCollectionRequest request) {
        iCollectionModel.getQuestionCollection(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                GetQuestionCollectionResponse response = JsonUtils.deserialize(data, GetQuestionCollectionResponse.class);
                // A body that cannot be parsed as the response type is reported the same way as a
                // network failure.
                if (response == null) {
                    mView.getQuestionCollectionCallBackError();
                    return;
                }
                // The view receives every parsed reply, whatever its code, and decides what to do
                // with it.
                mView.getQuestionCollectionCallBack(response);
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getQuestionCollectionCallBackError();
            }
        });
    }
}
