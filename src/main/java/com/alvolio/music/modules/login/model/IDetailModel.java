/*
 * Contract for sending registration details to the server, one call per request kind, each
 * answering through the given listener.
 */
package com.alvolio.music.modules.login.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.vo.request.PRegistRequest;
import com.alvolio.music.modules.login.vo.request.RegistRequest;

/**
 * 详细信息Model：学生注册与家长注册
 */
public interface IDetailModel {

    void done(RegistRequest request, TransactionListener listener);

    void doneP(PRegistRequest request, TransactionListener listener);
}
