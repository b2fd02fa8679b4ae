/*
 * Presenter contract for loading one school's configuration.
 */
package com.alvolio.music.modules.personal.presenter;

public interface IGetCfgPresenter {

    void getCfg(int school_id);
}
