/*
 * Sends registration requests by HTTP POST: done posts a RegistRequest to the registration URL,
 * and doneP posts a PRegistRequest to the parent registration URL. Neither method returns data;
 * the reply reaches the caller only through the TransactionListener it passes in.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.login.vo.request.PRegistRequest;
import com.alvolio.music.modules.login.vo.request.RegistRequest;

/**
 *详细信息Model
 *
 */
public class DetailModelImpl extends BaseModel implements IDetailModel {

    /**
     * The view is handed to BaseModel; DetailPresenterImpl builds this model with its own view.
     */
    public DetailModelImpl(IBaseView baseView) {
        super(baseView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void done(RegistRequest request, TransactionListener listener) {
        post(URLs.REGIST, request, listener);
    }

    @Override
    public void doneP(PRegistRequest request, TransactionListener listener) {
        post(URLs.P_URLS.PARENTREGISTER, request, listener);
    }

}
