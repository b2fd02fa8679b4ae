package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;

/**
 * A listener that answers the same whether the request was tagged with an activity or not
 * (a service has none on top): the tagged callbacks go to the untagged ones.
 */
public abstract class ImTransactionListener extends TransactionListener {

    @Override
    public void onSuccess(String data, Object tag) {
        onSuccess(data);
    }

    @Override
    public void onFailure(NetWorkException e, Object tag) {
        onFailure(e);
    }

    @Override
    public abstract void onSuccess(String data);

    @Override
    public abstract void onFailure(NetWorkException e);
}
