/*
 * Presenter that runs file uploads through an upload model and hands the parsed results back to
 * its view. initModel must run before any upload call, since it creates the model those calls use.
 * Each upload passes the model a TransactionListener whose success callback deserializes the
 * response text into UploadPhotoResponse and forwards it to the view. The tagged variant also
 * returns the caller's tag, so several concurrent uploads can be told apart, and reports failures
 * to the view with that tag.
 */
package com.alvolio.music.common.net.upload;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.interfaces.IUploadModel;
import com.alvolio.music.interfaces.IUploadPresenter;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.JsonUtils;
import com.zdj.utils.MyLogUtil;

import java.io.File;

public class UploadPresenterImpl extends BasePresenter<IUploadView> implements IUploadPresenter {

    private IUploadModel iUploadModel;

    public UploadPresenterImpl(IUploadView iUploadView) {
        super(iUploadView);
    }

    @Override
    public void initModel() {
        iUploadModel = new UploadModelImpl();
    }

    @Override
    public void upload(File file, ProgressListener progressListener) {
        // This listener is given the view, and failures go only to the base listener's handling.
        iUploadModel.upload(file, progressListener, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                MyLogUtil.e(result);
                UploadPhotoResponse response= JsonUtils.deserialize(result,UploadPhotoResponse.class);
                UploadPresenterImpl.this.mView.uploadCallback(response);
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
            }
        });
    }

    @Override
    public void uploadWithTag(File file, ProgressListener progressListener, Object tag) {
        // No view is passed to this listener, so the view learns of failure only through
        // uploadWithTagCallbackError below.
        iUploadModel.uploadWithTag(file, progressListener, new TransactionListener() {

            @Override
            public void onSuccess(String s, Object tag) {
                super.onSuccess(s, tag);
                UploadPhotoResponse response= JsonUtils.deserialize(s,UploadPhotoResponse.class);
                UploadPresenterImpl.this.mView.uploadWithTagCallback(response,tag);
            }

            @Override
            public void onFailure(NetWorkException e, Object tag) {
                super.onFailure(e, tag);
                UploadPresenterImpl.this.mView.uploadWithTagCallbackError(tag);
            }
        }, tag);
    }

    @Override
    public void cancleUploadTag(OkHttpNetCenter.OnTagCalcelListener onTagCalcelListener, Object tag) {
        iUploadModel.cancleTag(onTagCalcelListener,tag);
    }
}
