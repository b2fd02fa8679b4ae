/*
 * Connects ParentHomeWorkView to an IParentHomeWorkModel. getParentHomeWork hands the request to
 * the model together with an anonymous listener. On success the listener deserializes the response
 * string into a ParentHomeWorkResponse and passes it to getParentHomeWorkCallback; on failure it
 * calls getParentHomeWorkError. The model is created only in initModel, so that step must come
 * before any fetch.
 */
package com.alvolio.music.modules.parents.modules.home.presenter.impl;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.home.model.IParentHomeWorkModel;
import com.alvolio.music.modules.parents.modules.home.model.impl.ParentHomeWorkModelImpl;
import com.alvolio.music.modules.parents.modules.home.presenter.IParentHomeWorkPresenter;
import com.alvolio.music.modules.parents.modules.home.request.ParentHomeWorkRequest;
import com.alvolio.music.modules.parents.modules.home.response.ParentHomeWorkResponse;
import com.alvolio.music.modules.parents.modules.home.view.ParentHomeWorkView;
import com.alvolio.music.utils.JsonUtils;

public class ParentHomeWorkPresenterImpl extends BasePresenter<ParentHomeWorkView> implements IParentHomeWorkPresenter {

    /**
     * Typed as the interface, so initModel is the one place that chooses ParentHomeWorkModelImpl.
     * The field stays null until initModel runs.
     */
    IParentHomeWorkModel mParentHomeWorkModel;

    public ParentHomeWorkPresenterImpl(ParentHomeWorkView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mParentHomeWorkModel = new ParentHomeWorkModelImpl();
    }

    @Override
    public void getParentHomeWork(ParentHomeWorkRequest request) {
        mParentHomeWorkModel.getParentHomeWork(request, new TransactionListener() {
            @Override
            public void onSuccess(String response) {
                // The superclass listener handling runs first, then the view gets the deserialized
                // response.
                super.onSuccess(response);
                mView.getParentHomeWorkCallback(JsonUtils.deserializeWithNull(response, ParentHomeWorkResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                // The error itself is not passed on; the view is only told that the fetch failed.
                mView.getParentHomeWorkError();
            }
        });
    }
}
