/*
 * Binds IDiscussionView to a ChatNetModelImpl that is created in initModel, so initModel must run
 * before getDiscusstionList or the model is still null. The request goes out as a GET, and one
 * listener feeds both outcomes into the same view callback.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.model.ChatNetModelImpl;
import com.alvolio.music.modules.im.view.IDiscussionView;
import com.alvolio.music.modules.im.vo.request.GetDiscusstionListRequest;
import com.alvolio.music.modules.im.vo.response.GetDiscusstionListResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Fetches the discussions changed since the last sync (GETDISCUSSTION). A failure reaches the
 * view as a null answer, which it treats as "nothing new".
 */
public class DiscussionPresenterImpl extends BasePresenter<IDiscussionView> implements IDiscussionPresenter {
    private ChatNetModelImpl model;

    public DiscussionPresenterImpl(IDiscussionView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new ChatNetModelImpl(mView);
    }

    @Override
    public void getDiscusstionList(GetDiscusstionListRequest request) {
        model.get(URLs.GETDISCUSSTION, request, new ImTransactionListener() {
            @Override
            public void onSuccess(String data) {
                // The body is passed on as it deserializes, with no check of its code, so a
                // server-side error still arrives as a non-null response.
                mView.getDiscusstionListCallback(JsonUtils.deserialize(data, GetDiscusstionListResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                mView.getDiscusstionListCallback(null);
            }
        });
    }
}
