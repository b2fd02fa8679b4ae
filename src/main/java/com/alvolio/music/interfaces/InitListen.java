package com.alvolio.music.interfaces;

import com.alvolio.music.common.Config;

/**
 * Result of reading the app config (Config.setInitListener).
 */
public interface InitListen {

    void initSuccess(Config config);

    void initFailed(String msg);
}
