/*
 * Entry points the details screen calls to register; each takes a request already filled in by the
 * caller.
 */
package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.modules.login.vo.request.PRegistRequest;
import com.alvolio.music.modules.login.vo.request.RegistRequest;

/**
 * 详细信息Presenter：学生注册(done)，家长注册(doneP)
 */
public interface IDetailPresenter {

    void done(RegistRequest request);

    void doneP(PRegistRequest request);
}
