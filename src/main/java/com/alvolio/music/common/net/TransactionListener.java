/*
 * Base callback that the OkHttp handlers call on the main thread. By default, success only hides
 * the view's progress, and failure maps NetWorkException codes -1 to -4 to a toast before hiding
 * it. The tagged variants behave the same, and nothing happens when there is no view.
 */
package com.alvolio.music.common.net;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.exception.NetWorkException;

public abstract class TransactionListener<T> {
    public IBaseView view;

    public TransactionListener(IBaseView view) {
        this.view = view;

    }

    public TransactionListener() {
    }

    public void onSuccess(String data) {
        if (view != null) {
            view.hideProgress();
        }
    }

    public void onSuccess(String data, Object tag) {
        if (view != null) {
            view.hideProgress();
        }
    }

    /**
     * The codes come from the net layer: -2 from OkHttpNetCenter when offline, -3 for empty or
     * unparsable bodies and -4 for timeouts in TransactionOkHttpStringHandler. Any other code
     * hides progress without a toast.
     */
    public void onFailure(NetWorkException e) {
        if (view != null) {
            switch (e.errorCode) {
                case -1:
                    view.showToast("请求错误");
                    break;
                case -2:
                    view.showToast("请连接网络");
                    break;
                case -3:
                    view.showToast("数据解析异常");
                    break;
                case -4:
                    view.showToast("网络连接超时");
                    break;
                default:
                    break;
            }
            view.hideProgress();
        }
    }

    public void onFailure(NetWorkException e, Object tag) {
        if (view != null) {
            switch (e.errorCode) {
                case -1:
                    view.showToast("请求错误");
                    break;
                case -2:
                    view.showToast("请连接网络");
                    break;
                case -3:
                    view.showToast("数据解析异常");
                    break;
                case -4:
                    view.showToast("网络连接超时");
                    break;
                default:
                    break;
            }
            view.hideProgress();
        }
    }
}
