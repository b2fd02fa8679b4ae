/*
 * Creates a ChatNetModelImpl in initModel, which must precede getZip, and sends the request as a
 * GET.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.model.ChatNetModelImpl;
import com.alvolio.music.modules.im.view.ZipView;
import com.alvolio.music.modules.im.vo.request.ZipRequest;
import com.alvolio.music.modules.im.vo.response.ZipResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Fetches the list of gif face packs (ZIPPADAGR).
 */
public class ZipPresenterImp extends BasePresenter<ZipView> {
    private ChatNetModelImpl model;

    public ZipPresenterImp(ZipView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new ChatNetModelImpl(mView);
    }

    public void getZip(ZipRequest request) {
        model.get(URLs.ZIPPADAGR, request, new ImTransactionListener() {
            @Override
            public void onSuccess(String data) {
                // Deserialized and passed on with no code check. A server-side error code
                // therefore reaches getZipCallBack rather than getZipError, which fires only when
                // the request itself fails.
                mView.getZipCallBack(JsonUtils.deserialize(data, ZipResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                mView.getZipError();
            }
        });
    }
}
