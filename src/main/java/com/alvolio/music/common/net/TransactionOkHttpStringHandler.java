/*
 * Reads an OkHttp response as a string and screens it before handing it to a TransactionListener
 * on the main thread. onResponse drops the request's key from BaseNetCenter.reqs, reads the body
 * and routes by tag. A BaseActivity tag gets the untagged callbacks, and any other tag gets the
 * tagged ones with that tag. The two sendResponse methods treat an empty body or a JSON syntax
 * error as code -3, turn server code 700 into a password-change dialog on the current activity,
 * and pass other bodies on unchanged. onFailure sorts transport errors into codes -1 and -4, and
 * passes a NetWorkException through as it is.
 */
package com.alvolio.music.common.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.alvolio.music.AppManager;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseNetCenter;
import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class TransactionOkHttpStringHandler implements Callback {
    public static final String TAG = "TransactionOkHttpStringHandler";
    TransactionListener mTransactionListener;
    private Handler mDelivery;

    public TransactionOkHttpStringHandler(TransactionListener transactionListener) {
        // All listener calls from this class are posted to this main-looper Handler.
        this.mDelivery = new Handler(Looper.getMainLooper());
        this.mTransactionListener = transactionListener;
    }

    void sendResponse(final String responseString) {
        // 在主线程中的操作
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                MyLogUtil.json(TAG, responseString);
                try {
                    // An empty body fails with code -3, and no parsing is tried.
                    if (StringUtils.isEmpty(responseString)) {
                        mTransactionListener.onFailure(new NetWorkException(-3));  //服务端返回数据有问题
                    } else {
                        // 解析成CallbackBaseResponse
                        CallbackBaseResponse result = JsonUtils.deserialize(
                                responseString, CallbackBaseResponse.class);
                        // The body is parsed only to read code and msg. On success the listener
                        // still gets the raw string, and when deserialize returns null no listener
                        // method runs.
                        if (result != null) {
                            // Code 700 goes to the current activity instead of the listener. A
                            // BaseActivity on top shows the dialog. A BaseActivity not on top is
                            // first marked with setLoginOther(true), then shows it. Any other
                            // activity gets nothing, and the listener is not called in any of
                            // these cases.
                            if (result.code == 700) {
                                // Locking BaseApplication.isLogOut makes these checks take turns
                                // with other blocks synchronized on the same object.
                                synchronized (BaseApplication.isLogOut) {
                                    // 异地登录，弹框提示
                                    if (AppManager.getAppManager()
                                            .currentActivity() instanceof BaseActivity &&AppManager.isTopActivity()) {
                                        AppManager
                                                .getAppManager()
                                                .currentActivity()
                                                .showChangePsw(
                                                        result.msg);
                                    } else if (AppManager.getAppManager().currentActivity() instanceof BaseActivity) {
                                        AppManager
                                                .getAppManager()
                                                .currentActivity()
                                                .setLoginOther(true);
                                        AppManager
                                                .getAppManager()
                                                .currentActivity()
                                                .showChangePsw(
                                                        result.msg);
                                    }

                                }
                            } else {
                                // 一切都正常的话，则回调出去相应数据
                                mTransactionListener.onSuccess(responseString);
                            }
                        }
                    }
                } catch (JsonSyntaxException e1) {
                    // Keeps e1 as the cause. The tagged variant below reports -3 without it.
                    mTransactionListener.onFailure(new NetWorkException(-3, e1));  //服务端返回数据有问题
                }
            }
        });
    }

    /**
     * Same screening as the untagged version, but each listener call also carries tag.
     */
    void sendResponse(final String responseString, final Object tag) {
        // 在主线程中的操作
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                MyLogUtil.d(TAG, "run: \n" + responseString + "\ntag=" + tag);
                try {
                    if (StringUtils.isEmpty(responseString)) {
                        mTransactionListener.onFailure(new NetWorkException(-3), tag);  //服务端返回数据有问题
                    } else {
                        // 解析成CallbackBaseResponse
                        CallbackBaseResponse result = JsonUtils.deserialize(
                                responseString, CallbackBaseResponse.class);
                        if (result != null) {
                            if (result.code == 700) {
                                synchronized (BaseApplication.isLogOut) {
                                    // 异地登录，弹框提示
                                    if (AppManager.getAppManager()
                                            .currentActivity() instanceof BaseActivity &&AppManager.isTopActivity()) {
                                        AppManager
                                                .getAppManager()
                                                .currentActivity()
                                                .showChangePsw(
                                                        result.msg);
                                    } else if (AppManager.getAppManager().currentActivity() instanceof BaseActivity) {
                                        AppManager
                                                .getAppManager()
                                                .currentActivity()
                                                .setLoginOther(true);
                                        AppManager
                                                .getAppManager()
                                                .currentActivity()
                                                .showChangePsw(
                                                        result.msg);
                                    }

                                }
                            } else {
                                // 一切都正常的话，则回调出去相应数据
                                mTransactionListener.onSuccess(responseString, tag);
                            }
                        }
                    }
                } catch (JsonSyntaxException e1) {
                    mTransactionListener.onFailure(new NetWorkException(-3), tag);  //服务端返回数据有问题
                }
            }
        });
    }

    @Override
    public void onFailure(final Request request, final IOException e) {

        // Logging and key removal run on OkHttp's thread, or on the caller's thread for the
        // offline case. Only the listener call is posted to the main thread.
        MyLogUtil.e(TAG, e.getLocalizedMessage() + "\n" + request.toString());
        removeCurrentUrlReuest(request.toString());
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (request.tag() instanceof BaseActivity) {
                    // A NetWorkException, such as the -2 from sendRequest, keeps its code. A
                    // SocketTimeoutException cause, or a message containing "failed to connect
                    // to", becomes -4. Anything else becomes -1, so a plain IOException with no
                    // cause ends up as the request-error toast.
                    if (e instanceof NetWorkException) {
                        mTransactionListener.onFailure((NetWorkException) e);
                    } else {
                        Throwable e1 = e.getCause();
                        if (e1 != null && e1 instanceof SocketTimeoutException) {
                            mTransactionListener.onFailure(new NetWorkException(-4, e));  //超时
                        } else if (e.getLocalizedMessage() != null && e.getLocalizedMessage().contains("failed to connect to")){
                            mTransactionListener.onFailure(new NetWorkException(-4, e));  //超时
                        } else {
                            mTransactionListener.onFailure(new NetWorkException(-1, e));
                        }

                    }
                } else {
                    // Same rules as the activity branch, with the request tag passed along.
                    if (e instanceof NetWorkException) {
                        mTransactionListener.onFailure((NetWorkException) e, request.tag());
                    } else {
                        Throwable e1 = e.getCause();
                        if (e1 != null && e1 instanceof SocketTimeoutException) {
                            mTransactionListener.onFailure(new NetWorkException(-4, e), request.tag());  //超时
                        } else if (e.getLocalizedMessage() != null && e.getLocalizedMessage().contains("failed to connect to")){
                            mTransactionListener.onFailure(new NetWorkException(-4, e), request.tag());  //超时
                        } else {
                            mTransactionListener.onFailure(new NetWorkException(-1, e), request.tag());
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // The key is removed before the body is read, so it is gone even if reading fails, and
        // onFailure then removes it again.
        removeCurrentUrlReuest(response.request().toString());
        final String result;
        try {
            // string() reads the whole body into memory. A read error goes through onFailure, so
            // the listener sees it as a failure.
            result = response.body().string();
        } catch (IOException e) {
            onFailure(response.request(), e);
            return;
        }
        // 根据tag是否为Activity选择回调方式
        if (response.request().tag() instanceof BaseActivity) {
            sendResponse(result);
        } else {
            sendResponse(result, response.request().tag());
        }
    }

    private void removeCurrentUrlReuest(String object) {
        BaseNetCenter.reqs.remove(object);
    }
}
