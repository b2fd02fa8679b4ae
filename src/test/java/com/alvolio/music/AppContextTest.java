/*
 * Checks under Robolectric that AppContext keeps one current account across login, logout and a
 * second login, and that the numeric user id and the chosen student follow that account.
 */
package com.alvolio.music;

import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.parents.bean.ChildBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The login store on the DbUtils replacement: the account that logs in is the one found again,
 * logout leaves no current account.
 */
@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    /**
     * Builds a LoginInfo with the given uid and mobile and a password derived from the uid, so uid
     * "7" gives "pw7".
     */
    private static LoginInfo account(String uid, String mobile) {
        LoginInfo info = new LoginInfo();
        info.uid = uid;
        info.mobile = mobile;
        info.password = "pw" + uid;
        return info;
    }

    @Test
    public void loginLogoutAndLoginAgainKeepOneCurrentAccount() {
        AppContext app = AppContext.getInstance();
        app.loginSuccess(account("7", "13800000007"));
        assertEquals("7", app.getLoginInfoFromDb().uid);

        app.logout();
        assertNull(app.getLoginInfoFromDb());
        assertEquals(0, AppContext.getUserId());

        // isLogOut is a static of BaseApplication, so its value outlives logout(); the test sets
        // it to false before the next account is stored.
        BaseApplication.isLogOut = false;
        app.saveLoginInfo2Db(account("9", "13800000009"));
        assertEquals("9", app.getLoginInfoFromDb().uid);
        assertEquals(9, AppContext.getUserId());
    }

    @Test
    public void theNextAccountGetsNeitherTheIdNorTheStudentOfTheOneLoggedOut() {
        AppContext app = AppContext.getInstance();
        app.loginSuccess(account("7", "13800000007"));
        ChildBean child = new ChildBean();
        child.student_id = "101";
        child.parent_id = "7";
        app.setCurrStudent(child);
        assertEquals(7, AppContext.getUserId());
        app.logout();

        BaseApplication.isLogOut = false;
        app.loginSuccess(account("9", "13800000009"));
        assertEquals(9, AppContext.getUserId());
        // The student chosen under account 7 (parent_id "7") must not be returned once account 9
        // has logged in.
        assertNull(app.getCurrStudent());
    }
}
