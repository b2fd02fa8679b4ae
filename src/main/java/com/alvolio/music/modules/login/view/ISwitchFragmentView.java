package com.alvolio.music.modules.login.view;

/**
 * A host that moves on from the code step to the details step
 */
public interface ISwitchFragmentView {

    void next();
}
