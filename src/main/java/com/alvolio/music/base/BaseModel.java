package com.alvolio.music.base;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.TransactionOkHttpStringHandler;

import java.io.File;
import java.util.Map;

/**
 * Model base: sends requests through OkHttpNetCenter; the answer reaches the listener on the main
 * thread through TransactionOkHttpStringHandler.
 */
public class BaseModel {

    protected IBaseView mView;

    public BaseModel() {
    }

    public BaseModel(IBaseView view) {
        this.mView = view;
    }

    /** GET with the request's fields as signed parameters */
    protected <T extends BaseRequest> void get(String url, T request, TransactionListener listener) {
        OkHttpNetCenter.getInstance().get(url, request, new TransactionOkHttpStringHandler(listener));
    }

    protected void get(String url, Map<String, String> params, TransactionListener listener) {
        OkHttpNetCenter.getInstance().get(url, params, new TransactionOkHttpStringHandler(listener));
    }

    /** POST with the request's fields as a form */
    protected <T extends BaseRequest> void post(String url, T request, TransactionListener listener) {
        OkHttpNetCenter.getInstance().post(url, request, new TransactionOkHttpStringHandler(listener));
    }

    /** Multipart upload; the tag comes back with the answer */
    protected void upload(File file, String url, UIProgressListener progressListener, TransactionListener listener, Object tag) {
        OkHttpNetCenter.getInstance().upload(file, url, progressListener, new TransactionOkHttpStringHandler(listener), tag);
    }
}
