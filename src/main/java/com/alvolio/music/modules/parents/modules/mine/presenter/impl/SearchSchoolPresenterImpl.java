/*
 * Looks up schools by a keyword and passes the matches to the view. initModel creates the model
 * without the view, unlike the other presenters in this package. parentGetSchoolListByName
 * forwards the request with a TransactionListener. Success deserializes the JSON into a
 * SearchSchoolResponse for getParentGetSchoolListByNameCallback; failure reports -2 through
 * getParentGetSchoolListByNameErrorCallback.
 */
package com.alvolio.music.modules.parents.modules.mine.presenter.impl;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.mine.model.ISearchSchoolModel;
import com.alvolio.music.modules.parents.modules.mine.model.impl.SearchSchoolModelImpl;
import com.alvolio.music.modules.parents.modules.mine.presenter.ISearchSchoolPresenter;
import com.alvolio.music.modules.parents.modules.mine.request.SearchSchoolRequest;
import com.alvolio.music.modules.parents.modules.mine.response.SearchSchoolResponse;
import com.alvolio.music.modules.parents.modules.mine.view.ISearchSchoolView;
import com.alvolio.music.utils.JsonUtils;

public class SearchSchoolPresenterImpl extends BasePresenter<ISearchSchoolView> implements ISearchSchoolPresenter {
    /**
     * Set only in initModel, so a search issued before initModel throws NullPointerException.
     */
    private ISearchSchoolModel iSearchSchoolModel;

    public SearchSchoolPresenterImpl(ISearchSchoolView iView) {
        super(iView);
    }

    @Override
    public void parentGetSchoolListByName(SearchSchoolRequest parentGetSchoolListByNameRequest) {
        iSearchSchoolModel.parentGetSchoolListByName(parentGetSchoolListByNameRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Runs after the base success handling; the view receives the whole response,
                // including its data list of SchoolBean.
                SearchSchoolResponse clickResponse = JsonUtils.deserialize(data, SearchSchoolResponse.class);
                mView.getParentGetSchoolListByNameCallback(clickResponse);
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // The view gets the fixed code -2, never the exception itself.
                mView.getParentGetSchoolListByNameErrorCallback(-2);
            }
        });
    }

    @Override
    public void initModel() {
        iSearchSchoolModel = new SearchSchoolModelImpl();
    }
}
