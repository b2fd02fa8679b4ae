/*
 * Checks a server for a newer app build. getInfo sends the request through the update model, and
 * its success callback parses the JSON reply into UpdateInfo. docheck then compares that version
 * code with the installed one and reports through the stored CheckVersionCallback. The callback
 * must be set before the reply arrives, because docheck calls it directly.
 */
package com.alvolio.music.utils;

import android.content.Context;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.MainJsonUtils;
import com.alvolio.music.modules.main.model.CheckUpdateModelImpl;
import com.alvolio.music.modules.main.model.ICheckUpdateModel;
import com.alvolio.music.modules.main.vo.response.UpdateInfo;

import java.util.StringTokenizer;

/**
 * 自动版本更新和升级工具类
 */
public final class CheckUpdateUtil {

    private CheckVersionCallback callback = null;

    public void setCheckVersionListen(CheckVersionCallback callback) {
        this.callback = callback;
    }

    public void getInfo(String... params) {
        ICheckUpdateModel checkUpdateModel = new CheckUpdateModelImpl();
        // Only the first argument is used, as the address to query.
        checkUpdateModel.checkUpdate(params[0], new TransactionListener() {
            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                UpdateInfo info = MainJsonUtils.readUpdateInfo(responseString);
                docheck(info);
            }
        });
    }

    public void docheck(UpdateInfo info) {
        UpdateInfo result = info;
        if (result == null) {
            callback.noversion();
        } else {
            // The version code is the text before the first colon of number, e.g. "25:1.2.5" gives
            // 25; with no colon the whole string is used.
            StringTokenizer st = new StringTokenizer(result.number, ":");
            int versioncode = StringUtils.parseInt(st.nextElement().toString());
            // Only a strictly higher server code counts as new; an equal code reports noversion.
            if (versioncode > TDevice.getVersionCode()) {
                callback.newversion(info);
            } else {
                callback.noversion();
            }
        }
    }

    /**
     * 执行软件版本更新检测
     */
    public void doCheckNetVersion(Context context, String checkURL,
                                  CheckVersionCallback callback) {

        // Works on a fresh instance, so the callback passed here is bound to that request and not
        // to this object's field.
        CheckUpdateUtil versionutil = new CheckUpdateUtil();
        // 设置回调监听
        versionutil.setCheckVersionListen(callback);

        // 获取服务器端版本信息
        versionutil.getInfo(checkURL);
    }

    public interface CheckVersionCallback {
        /**
         * 有新版本被调用
         */
        void newversion(UpdateInfo version);

        /**
         * 暂时没有新版本时被调用
         */
        void noversion();
    }
}
