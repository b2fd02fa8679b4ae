package com.alvolio.music.modules.login.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.vo.request.CheckYzmRequest;
import com.alvolio.music.modules.login.vo.request.GetYzmRequest;

/**
 * 验证码Model
 */
public interface ILoginModel {

    /** Asks the server to send a code by SMS */
    void getYzm(GetYzmRequest request, TransactionListener listener);

    /** Checks the code the user typed */
    void check(CheckYzmRequest request, TransactionListener listener);
}
