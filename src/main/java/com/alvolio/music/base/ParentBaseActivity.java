/*
 * Base for parent screens: on every resume it calls showChangePsw(otherChange), but only when this
 * activity is the current and top one and isLoginOther is set.
 */
package com.alvolio.music.base;

import com.alvolio.music.AppManager;

/**
 * 家长Activity基类
 */

public abstract class ParentBaseActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        if(AppManager.getAppManager().currentActivity() == this && isLoginOther && AppManager.isTopActivity()) {

            showChangePsw(otherChange);

        }

    }
}
