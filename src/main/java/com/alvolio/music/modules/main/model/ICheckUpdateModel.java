/*
 * Contract for checking the given update url, with the answer going to the listener.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.common.net.TransactionListener;

/**
 * 版本更新检测
 */
public interface ICheckUpdateModel {
    void checkUpdate(String url, TransactionListener transactionListener);
}
