/*
 * Application singleton that keeps the logged-in account and the selected child, backed by a local
 * database of LoginInfo and ChildBean rows. onCreate has to run first: it publishes the instance,
 * opens the database and creates the record and music folders. Stored accounts mark the current
 * one with login_state 1 and the others with 0. loginSuccess and saveLoginInfo2Db set these values
 * and logout clears them. The getters load lazily from the database and cache the result in
 * fields.
 */
package com.alvolio.music;

import android.os.Build;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseRequestHeader;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.presenter.GetBoundedStudents;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class AppContext extends BaseApplication {
    private static AppContext instance;
    private GetBoundedStudents mGetBoundedStudents;
    public boolean isFirst = false;
    /**
     * Cached current account, volatile so a value set on one thread is seen by readers on others;
     * null until a login or a database lookup fills it, and reset to null by logout.
     */
    private volatile LoginInfo loginInfo;
    private DbUtils pDb;
    private ChildBean currStudent;

    /**
     * -1 means the id has not been resolved yet; getUserId fills it from loginInfo.uid and logout
     * resets it.
     */
    private int userId = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the database is opened so getInstance and the static getUserId can reach this
        // object once the application exists.
        instance = this;
        pDb = DBUtil.initPDb(this);
        initDirs();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        MyLogUtil.e("AppContext", "onTerminate: \nAppContext销毁");
    }

    /**
     * 创建一些文件夹
     */
    private void initDirs() {
        File recordDir = new File(G.APP_RECORD);
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        File musicDir = new File(G.APP_MUSIC);
        if (!musicDir.exists()) {
            musicDir.mkdirs();
        }
    }

    /**
     * 返回当前程序上下文
     */
    public static AppContext getInstance() {
        return instance;
    }

    /**
     * 保存登录登录账号更新数据库state
     * 登录成功调用
     */
    public void loginSuccess(LoginInfo loginInfo) {
        //更新数据状态
        loginInfo.login_state = 1;
        this.loginInfo = loginInfo;
        pDb.getDatabase().beginTransaction();
        try {
            // Every stored account is reset to 0 before the given one is saved with 1, so after
            // commit at most one row is current; on a DbException the transaction ends without
            // being marked successful and nothing is committed.
            List<LoginInfo> loginInfoList = pDb.findAll(Selector.from(LoginInfo.class));
            if (loginInfoList != null) {
                Iterator<LoginInfo> iterator = loginInfoList.iterator();
                while (iterator.hasNext()) {
                    iterator.next().login_state = 0;
                }
                pDb.saveOrUpdateAll(loginInfoList); //全部更新
            }
            // The reset above and the save of the current account are inside one transaction.
            // endTransaction in finally always closes it.
            pDb.saveOrUpdate(loginInfo);
            pDb.getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            //数据库操作异常
            e.printStackTrace();
        } finally {
            pDb.getDatabase().endTransaction();
        }
    }

    /**
     * 保存登录账号到数据库
     */
    public void saveLoginInfo2Db(LoginInfo loginInfo) {
        //修改静态auth
        BaseRequestHeader.createAuth(loginInfo.mobile, loginInfo.password);
        try {
            loginInfo.login_state = 1;
            // Caches the numeric uid so getUserId does not need a database lookup afterwards.
            userId = StringUtils.parseInt(loginInfo.uid);
            // Unlike loginSuccess, only rows currently at 1 are reset, and the two saves run
            // outside a transaction.
            List<LoginInfo> loginInfoList = pDb.findAll(Selector.from(LoginInfo.class)
                    .where("login_state", "=", "1"));
            if (loginInfoList != null) {
                for (LoginInfo info : loginInfoList) {
                    info.login_state = 0;
                }
                pDb.saveOrUpdateAll(loginInfoList);
            }
            pDb.saveOrUpdate(loginInfo);
            // The saved account replaces any cached login.
            this.loginInfo = loginInfo;
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从db中获取当前用户登录信息
     *
     * @return LoginInfo.login_state == 1 or null (error login_state)
     */
    public LoginInfo getLoginInfoFromDb() {
        // Queries only when nothing is cached; if no row has state 1, the field stays null and
        // null is returned.
        if (loginInfo == null)
            try {
                List<LoginInfo> loginInfoList = pDb.findAll(Selector.from(LoginInfo.class)
                        .where("login_state", "=", "1"));
                if (loginInfoList != null && loginInfoList.size() > 0) {
                    // If several rows are at 1, the first one returned is used.
                    loginInfo = loginInfoList.get(0);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        return loginInfo;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * 判断当前版本是否兼容目标版本的方法
     */
    public static boolean isMethodsCompat(int VersionCode) {
        // For example, on API 21 isMethodsCompat(19) is true and isMethodsCompat(23) is false.
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }


    public static int getUserId() {
        // After logout the id reads as 0 without touching the database.
        if (isLogOut) return 0;
        // -1 triggers a lazy load: uid comes from the cached or stored current account, and the
        // parsed value is kept for later calls.
        if (instance.userId == -1) {
            if (instance.loginInfo == null) instance.getLoginInfoFromDb();
            instance.userId = StringUtils.parseInt(instance.loginInfo.uid);
        }
        return instance.userId;
    }

    public void updateLoginInfo(LoginInfo loginInfo) {
        try {
            // Writes the given account as it is, without changing other rows' login_state.
            pDb.saveOrUpdate(loginInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //退出
    public void logout() {
        // Set first so that getUserId reports 0 from here on.
        isLogOut = true;
        currStudent = null;
        userId = -1;
        //保存到数据库
        if (loginInfo != null) {
            // Only the in-memory object is marked 2; the stored rows are all reset to 0 below.
            loginInfo.login_state = 2;
            try {
                List<LoginInfo> loginInfoList = pDb.findAll(Selector.from(LoginInfo.class));
                if (loginInfoList != null) {
                    Iterator<LoginInfo> iterator = loginInfoList.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().login_state = 0;
                    }
                    pDb.saveOrUpdateAll(loginInfoList); //全部更新
                }
                // The cache is cleared only when the reset succeeded; on a DbException loginInfo
                // stays set.
                loginInfo = null;
            } catch (DbException e) {
                //数据库操作异常
                e.printStackTrace();
            }
        }
    }

    public ChildBean getCurrStudent() {
        // Loads the child row whose parent_id is the current uid and whose isCurr is 1; with no
        // loginInfo or no match it stays null, and the query runs again on the next call.
        if (currStudent == null) {
            Selector selector = Selector.from(ChildBean.class);
            if (loginInfo != null) {
                selector.where("parent_id", "=", loginInfo.uid)
                        .and("isCurr", "=", 1);
                try {
                    currStudent = pDb.findFirst(selector);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }

        return currStudent;
    }

    public void setCurrStudent(ChildBean currStudent) {
        // Replaces only the cached value; nothing is written to the database.
        this.currStudent = currStudent;
    }
}
