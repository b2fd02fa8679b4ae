/*
 * Connects the download view to the shared OkHttpNetCenter singleton with no model layer.
 * downloadMp3 starts a tagged asynchronous download whose handler is given the target file name,
 * and both success and failure are passed to mView with the request's tag so the view can match
 * each reply to its request. cancleTag hands its listener and tag straight to the singleton.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.BaseTag;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.TransactionOkHttpDownloadHandler;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.utils.StringUtils;

/**
 * Question audio through OkHttpNetCenter: the file goes to G.APP_MUSIC under the url's file name,
 * and the result reaches the view with the request's tag.
 */
public class PracticeDownloadPresenterImpl extends BasePresenter<IPracticeDownloadView> implements IPracticeDownloadPresenter {

    public PracticeDownloadPresenterImpl(IPracticeDownloadView view) {
        super(view);
    }

    @Override
    public void initModel() {
        // 直接用 OkHttpNetCenter 下载, 没有单独的 model
    }

    @Override
    public void downloadMp3(String url, BaseTag tag) {
        // The local name comes from StringUtils.getHttpFileName(url). DialogBitFragment.initView
        // derives the name the same way to find the audio under G.APP_MUSIC, so both must keep
        // deriving it identically.
        OkHttpNetCenter.getInstance().downloadAsynWithTag(url,
                new TransactionOkHttpDownloadHandler(new TransactionListener() {
                    @Override
                    public void onSuccess(String data, Object tag) {
                        mView.downloadMp3Callback(data, tag);
                    }

                    @Override
                    public void onFailure(NetWorkException e, Object tag) {
                        mView.downloadMp3ErrorCallback(tag);
                    }
                }, StringUtils.getHttpFileName(url)), tag);
    }

    @Override
    public void cancleTag(OkHttpNetCenter.OnTagCalcelListener onTagCalcelListener, BaseTag tag) {
        OkHttpNetCenter.getInstance().cancleTag(onTagCalcelListener, tag);
    }
}
