/*
 * Builds and sends the app's HTTP calls on one shared OkHttpClient, reached through the
 * getInstance singleton and set up by initHttpClient. The get and post overloads all lead to
 * sendRequest. It builds the request with getBaseRequest, which adds auth and client headers, a
 * tag, and either a signed query string or a form body. It then drops the request if existReq
 * reports it, and otherwise enqueues it, or fails it at once when offline. The upload and download
 * methods build their own plain requests, some wrapped with ProgressHelper listeners, and skip the
 * headers, the signature, the existReq check and the network check. Requests are tagged with the
 * current activity or with a caller's tag, so clearRequestQueue and cancleTag can cancel them in
 * bulk.
 */
package com.alvolio.music.common.net;

import android.content.Context;

import cn.edu.zafu.coreprogress.helper.ProgressHelper;
import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.base.BaseNetCenter;
import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.base.BaseRequestHeader;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TDevice;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class OkHttpNetCenter extends BaseNetCenter {

    public static final String TAG = "OkHttpNetCenter";
    /**
     * Shared client for every call in this class. It is null until initHttpClient has run, and the
     * progress downloads derive their client from it.
     */
    private OkHttpClient mOkHttpClient;

    private static volatile OkHttpNetCenter instance = null;

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    private OkHttpNetCenter() {
    }

    /**
     * Creates the instance lazily on the first call, and later calls return the same object, so
     * every caller shares one client.
     */
    public static OkHttpNetCenter getInstance() {
        if (instance == null) {
            instance = new OkHttpNetCenter();
        }
        return instance;
    }

    @Override
    protected void initHttpClient() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(20, TimeUnit.SECONDS); // 设置连接超时时间
        mOkHttpClient.setWriteTimeout(20, TimeUnit.SECONDS); // 设置写入超时时间
        mOkHttpClient.setReadTimeout(20, TimeUnit.SECONDS); // 设置读取超时时间
        // Added to interceptors(), so LogInterceptor runs as an application interceptor for each
        // call made on mOkHttpClient.
        mOkHttpClient.interceptors().add(new LogInterceptor()); // 设置拦截器
    }

    @Override
    public void removeAllHeaders() {
        // Once baseHeader is empty, the next getBaseRequest call runs BaseRequestHeader.createAuth
        // again if login info is stored.
        baseHeader.clear();
    }

    /**
     * 创建基本的请求
     */
    private Request getBaseRequest(String url, Context activity,
                                   int method,
                                   Map<String, String> params) {
        Request.Builder builder = new Request.Builder();//设置参数
        // Every request built here carries CacheControl.FORCE_CACHE.
        builder.cacheControl(CacheControl.FORCE_CACHE);
        // 获取请求头
        if (baseHeader != null && baseHeader.size() == 0 && AppContext.getInstance().getLoginInfoFromDb() != null) {
            // 使用登录信息创建认证
            BaseRequestHeader.createAuth(AppContext.getInstance().getLoginInfoFromDb().mobile, AppContext.getInstance().getLoginInfoFromDb().password);
        }
        // client and version go through setHeader, while usertype is put into baseHeader directly.
        // Headers.of then copies the map as it stands at this point into the request.
        setHeader("client", "android");
        setHeader("version", TDevice.getVersionName());
        baseHeader.put("usertype", "parent");
        Headers headers = Headers.of(baseHeader);
        // 添加tag和请求头
        if (params.get("tag") == null) {
            // The tag is the current activity unless params holds a "tag" entry. clearRequestQueue
            // cancels by activity, so a custom tag keeps the call out of that bulk cancel. The
            // "tag" entry stays in params, so it is also sent and signed.
            builder = builder.url(url).tag(activity).headers(headers);
        } else {
            builder = builder.url(url).tag(params.get("tag")).headers(headers);
        }

        // Method codes are 1 for GET with a signed query string, 2 for POST and 3 for PUT. POST
        // and PUT both send a form body. Any other value leaves the builder at OkHttp's default
        // GET with no query string.
        switch (method) {
            //GET方法
            case 1: {
                String tem;

                StringBuilder stringBuilder = new StringBuilder();
                // With no params, the hash covers only the fixed suffix and the query is just
                // signature=<hash>. Because of the put, params must be a mutable map, and the
                // caller's map gains the signature entry.
                if (params.size() == 0) {
                    params.put("signature", MD5.getMD5Code("www.vendor.example"));
                    stringBuilder.append("signature=").append(params.get("signature"));

                    tem = stringBuilder.toString();
                } else {
                    // Worked example: params {a=1, b=2} gives "a=1&b=2&", and the trailing & is
                    // cut. The fixed suffix is then appended and hashed with MD5.getMD5Code.
                    // Cutting the suffix back off gives the query "a=1&b=2&signature=<hash>". Pair
                    // order follows the map's iteration order.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                    }
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    stringBuilder.append("www.vendor.example");
                    params.put("signature", MD5.getMD5Code(stringBuilder.toString()));
                    // indexOf finds the suffix that was just appended, so the substring is the
                    // joined pairs without it.
                    tem = stringBuilder.substring(0, stringBuilder.indexOf("www.vendor.example"));
                    tem = tem + "&signature=" + params.get("signature");
                }
                builder = builder.url(url + "?" + tem).get();
                break;
            }
            //POST方法
            case 2: {
                // Each entry becomes a form field, and FormEncodingBuilder sends them as
                // application/x-www-form-urlencoded. No signature is added on this path.
                FormEncodingBuilder paramsPost = new FormEncodingBuilder();
                Set<String> keys = params.keySet();
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = params.get(key);
                    paramsPost.add(key, value);
                }
                builder = builder.post(paramsPost.build());
                break;
            }
            //PUT方法
            case 3: {
                FormEncodingBuilder paramsPost = new FormEncodingBuilder();
                Set<String> keys = params.keySet();
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = params.get(key);
                    paramsPost.add(key, value);
                }
                builder = builder.put(paramsPost.build());
                break;
            }
        }
        return builder.build();
    }

    /**
     * 异步的get请求
     */
    public void get(String url, Callback callback) {
        // A fresh HashMap lets the GET path add its signature entry.
        Map<String, String> map = new HashMap<>();
        get(url, map, callback);
    }

    /**
     * 异步的get请求
     */
    public <T extends BaseRequest> void get(String url, T t, Callback callback) {
        // A null request object counts as no parameters. The LinkedHashMap stays mutable for
        // signing.
        Map<String, String> params = null;
        if (t != null) {
            params = t.getMapParams();
        } else {
            params = new LinkedHashMap<>();
        }
        get(url, params, callback);
    }

    /**
     * 异步的get请求
     */
    public void get(String url, Map<String, String> params, Callback callback) {
        sendRequest(1, url, params, callback);
    }

    /**
     * 异步的post请求
     */
    public void post(String url, Callback callback) {
        // The empty map cannot be changed, which works here because the POST path only reads
        // params.
        Map<String, String> params = Collections.emptyMap();
        post(url, params, callback);
    }

    /**
     * 异步的post请求
     */
    public <T extends BaseRequest> void post(String url, T t, Callback callback) {
        // Unlike the GET overload, t must not be null here.
        Map<String, String> paramsMap = t.getMapParams();
        post(url, paramsMap, callback);
    }

    /**
     * 异步的post请求
     */
    public void post(String url, Map<String, String> params, Callback callback) {
        sendRequest(2, url, params, callback);
    }

    /**
     * Runs on the caller's thread up to enqueue. OkHttp then calls callback on its own thread, but
     * the offline failure is delivered synchronously here.
     */
    private void sendRequest(int method, String url, Map<String, String> params, Callback callback) {
        //获取当前的Activity传入到getBaseRequest方法中方便后续的clearRequestQueue取消该页面请求
        Context activity = AppManager.getAppManager().currentActivity();
        Request request = getBaseRequest(url, activity, method, params);
        // A request that existReq reports is dropped without calling callback, so the caller gets
        // neither success nor failure.
        if (existReq(request)) {
            MyLogUtil.d(TAG, "sendRequest: 请求已经存在，取消该次请求");
        } else {
            // 如果没有联网,就不走网络请求
            if (NetUtils.isNetworkConnected(activity)) {
                mOkHttpClient.newCall(request).enqueue(callback);
            } else {
                // -2 is the code that TransactionListener shows as the no-network toast.
                callback.onFailure(request, new NetWorkException(-2));    //网络连接错误
            }
        }
    }

    @Override
    public void clearRequestQueue(Context context) {
        // Cancels each queued or running call whose tag is context, which means requests sent
        // while it was the current activity and without a custom tag.
        mOkHttpClient.cancel(context);
    }

    /**
     * Posts file as a multipart form to the URL given in image, reports upload progress to
     * progressListener and tags the call with the current activity. It adds no headers and checks
     * neither existReq nor connectivity.
     */
    public void upload(File file, String image, ProgressListener progressListener, Callback callback) {
        //获取当前的Activity作为tag，方便后续的clearRequestQueue取消该页面请求
        Context activity = AppManager.getAppManager().currentActivity();
        Request.Builder builder = new Request.Builder()
                .url(image)
                .post(ProgressHelper.addProgressRequestListener(makeBody(file), progressListener));
        // 添加tag
        builder.tag(activity);
        Request request = builder.build();
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Same upload, but tagged with the caller's tag so that cancleTag can stop it.
     */
    public void upload(File file, String image, ProgressListener progressListener, Callback callback, Object tag) {
        Request.Builder builder = new Request.Builder()
                .url(image)
                .post(ProgressHelper.addProgressRequestListener(makeBody(file), progressListener));
        // 添加tag
        builder.tag(tag);
        Request request = builder.build();
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 取消指定tag
     */
    public void cancleTag(OnTagCalcelListener onTagCalcelListener, Object tag) {
        // The listener is told right after cancel returns, whether or not any call had that tag.
        mOkHttpClient.cancel(tag);
        if (onTagCalcelListener != null) {
            onTagCalcelListener.onTagCalcel(tag);
        }
    }

    public interface OnTagCalcelListener {
        void onTagCalcel(Object tag);
    }

    //构造上传请求体
    private RequestBody makeBody(File file) {
        // One file part under the form field name "another", with the file's own name as filename
        // and the generic binary media type.
        return new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"another\";filename=\"" + file.getName() + "\"")/*文件参数名，文件名*/,
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
    }

//    文件下载

    /**
     * 异步下载文件
     */
    public void downloadAsyn(String url, Callback callback) {
        // With an empty URL nothing is enqueued, and callback.onFailure receives null for both the
        // request and the exception on the caller's thread.
        Request.Builder builder = new Request.Builder();
        if (StringUtils.isEmpty(url)) {
            callback.onFailure(null, null);
        } else {
            Request request = builder.url(url).build();
            mOkHttpClient.newCall(request).enqueue(callback);
        }
    }

    /**
     * 异步下载文件,带tag
     */
    public void downloadAsynWithTag(String url, Callback callback, Object tag) {
        Request.Builder builder = new Request.Builder();
        if (StringUtils.isEmpty(url)) {
            callback.onFailure(null, null);
        } else {
            Request request = builder.url(url).tag(tag).build();
            mOkHttpClient.newCall(request).enqueue(callback);
        }
    }

    /**
     * 下载文件
     */
    public void download(String url, ProgressListener progressListener, Callback callback) {
        // Progress comes from a client that ProgressHelper derives from mOkHttpClient for this
        // call. An empty URL goes straight to callback.onFailure with code -3.
        Request.Builder builder = new Request.Builder();
        if (StringUtils.isEmpty(url)) {
            callback.onFailure(builder.build(), new NetWorkException(-3));
        } else {
            Request request = builder.url(url).build();
            OkHttpClient client = ProgressHelper.addProgressResponseListener(mOkHttpClient, progressListener);
            client.newCall(request).enqueue(callback);
        }
    }

    /**
     * 异步的下载，带有进度和tag
     */
    public void downloadWithTag(String url, ProgressListener progressListener, Callback callback, Object tag) {
        // The tag is set on the request for cancleTag and is also passed to
        // ProgressHelper.addProgressResponseListenerWithTag.
        Request.Builder builder = new Request.Builder();
        if (StringUtils.isEmpty(url)) {
            callback.onFailure(builder.build(), new NetWorkException(-3));
        } else {
            Request request = builder.url(url).tag(tag).build();
            OkHttpClient client = ProgressHelper.addProgressResponseListenerWithTag(mOkHttpClient, progressListener, tag);
            client.newCall(request).enqueue(callback);
        }
    }
}
