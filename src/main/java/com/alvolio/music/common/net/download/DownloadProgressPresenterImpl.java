/*
 * Presenter for downloads that carry a BaseTag, so one view can follow several downloads at once.
 * The file name comes from StringUtils.getHttpFileName(url), and progress goes to the
 * UIProgressListener. The tag the callbacks receive is passed straight to the view, which lets it
 * match each result to its download.
 */
package com.alvolio.music.common.net.download;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.BaseTag;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.TransactionOkHttpDownloadHandler;
import com.alvolio.music.interfaces.IDownloadProgressPersenter;
import com.alvolio.music.interfaces.IDownloadProgressView;
import com.alvolio.music.utils.StringUtils;

/**
 * 带 tag 的下载: 文件按 url 命名存入 G.APP_MUSIC, tag 记进度, 结果按 tag 交给页面
 */
public class DownloadProgressPresenterImpl extends BasePresenter<IDownloadProgressView>
        implements IDownloadProgressPersenter {

    public DownloadProgressPresenterImpl(IDownloadProgressView view) {
        super(view);
    }

    @Override
    public void initModel() {
        // 直接用 OkHttpNetCenter 下载, 没有单独的 model
    }

    @Override
    public void downloadWithTag(String url, UIProgressListener uiProgressListener, BaseTag tag) {
        OkHttpNetCenter.getInstance().downloadWithTag(url, uiProgressListener,
                new TransactionOkHttpDownloadHandler(new TransactionListener() {
                    @Override
                    public void onSuccess(String data, Object tag) {
                        // The callback's tag parameter shadows the method's tag argument, so the
                        // view gets whatever tag the handler reports.
                        mView.downlaodWithProgressCallback(tag);
                    }

                    @Override
                    public void onFailure(NetWorkException e, Object tag) {
                        mView.downlaodWithProgressError(tag);
                    }
                }, StringUtils.getHttpFileName(url)), tag);
    }
}
