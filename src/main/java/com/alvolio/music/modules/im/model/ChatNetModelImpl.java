package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.TransactionOkHttpStringHandler;
import com.alvolio.music.common.net.URLs;

import java.io.File;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

/**
 * Model of the chat presenters: requests to the chat endpoints and the picture upload.
 */
public class ChatNetModelImpl extends BaseModel implements IChatNetModel {

    public ChatNetModelImpl(IBaseView view) {
        super(view);
    }

    @Override
    public <T extends BaseRequest> void get(String url, T request, TransactionListener listener) {
        super.get(url, request, listener);
    }

    @Override
    public <T extends BaseRequest> void post(String url, T request, TransactionListener listener) {
        super.post(url, request, listener);
    }

    /** Uploads a picture to URLs.UPLOAD; the tag comes back with the answer */
    public void upload(File file, ProgressListener progressListener, TransactionListener listener, Object tag) {
        OkHttpNetCenter.getInstance().upload(file, URLs.UPLOAD, progressListener, new TransactionOkHttpStringHandler(listener), tag);
    }
}
