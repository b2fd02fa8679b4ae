package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.common.net.TransactionListener;

/**
 * The chat module's server calls: each sends its request to one URL of URLs.
 */
public interface IChatNetModel {
    <T extends BaseRequest> void get(String url, T request, TransactionListener listener);

    <T extends BaseRequest> void post(String url, T request, TransactionListener listener);
}
