/*
 * Presenter that downloads a file through OkHttpNetCenter and saves it under fileName via
 * TransactionOkHttpDownloadHandler. The UIProgressListener is handed to the net center for
 * progress. The wrapped TransactionListener is built with the view; it runs the base listener's
 * handling first and then either tells the view the download finished or marks the progress
 * listener failed.
 */
package com.alvolio.music.common.net.download;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.TransactionOkHttpDownloadHandler;
import com.alvolio.music.interfaces.IDownloadPersenter;
import com.alvolio.music.interfaces.IDownloadView;

/**
 * 下载文件(新版本安装包)到 G.APP_MUSIC/fileName, 进度交给 uiProgressListener, 下完通知页面
 */
public class DownloadPresenterImpl extends BasePresenter<IDownloadView> implements IDownloadPersenter {

    public DownloadPresenterImpl(IDownloadView view) {
        super(view);
    }

    @Override
    public void initModel() {
        // 直接用 OkHttpNetCenter 下载, 没有单独的 model
    }

    @Override
    public void download(String url, String fileName, final UIProgressListener uiProgressListener) {
        // 请求不带页面 tag, 处理器走带 tag 的回调
        OkHttpNetCenter.getInstance().download(url, uiProgressListener,
                new TransactionOkHttpDownloadHandler(new TransactionListener(mView) {
                    @Override
                    public void onSuccess(String data, Object tag) {
                        // Calling super first keeps the base listener's handling, which was given
                        // mView, ahead of the view callback.
                        super.onSuccess(data, tag);
                        mView.downlaodCallback();
                    }

                    @Override
                    public void onFailure(NetWorkException e, Object tag) {
                        super.onFailure(e, tag);
                        // Also reports the failure to the progress listener, so whatever shows the
                        // progress learns that the download stopped.
                        uiProgressListener.failed();
                    }
                }, fileName));
    }
}
