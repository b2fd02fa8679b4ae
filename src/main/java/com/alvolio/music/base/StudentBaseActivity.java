/*
 * Base for student screens. On resume, if this is the current, top activity and isLoginOther is
 * set, it calls showHint. Otherwise, if it is still current, the user is not logged out and
 * isDisAndFriOk is set, it asks UDPProxy for offline messages.
 */
package com.alvolio.music.base;

import com.alvolio.music.AppManager;
import com.alvolio.music.common.net.udpAPI.UDPProxy;
import com.alvolio.music.utils.SharedPreferencesUtils;

public abstract class StudentBaseActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        if(AppManager.getAppManager().currentActivity() == this && isLoginOther && AppManager.isTopActivity()) {

            showHint();

        }else if(AppManager.getAppManager().currentActivity() == this && !BaseApplication.isLogOut){
            // The starting message id comes from the "msgId" preference and defaults to 0; the
            // Integer cast needs that value to have been stored as an int.
            if (BaseApplication.isDisAndFriOk) {
//                获取好友消息和讨论组消息
                UDPProxy.getOfflineMsg((Integer) SharedPreferencesUtils.getParam(getApplicationContext(),"msgId", 0));
            }
        }

    }


}
