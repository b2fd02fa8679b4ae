package com.alvolio.music.common.exception;

import java.io.IOException;

/**
 * A failed request with its error code: -1 request error, -2 no network, -3 bad response data,
 * -4 timeout (TransactionListener picks the toast by it).
 */
public class NetWorkException extends IOException {

    public int errorCode;

    public NetWorkException(int errorCode) {
        super("error code " + errorCode);
        this.errorCode = errorCode;
    }

    public NetWorkException(int errorCode, Throwable cause) {
        super("error code " + errorCode, cause);
        this.errorCode = errorCode;
    }
}
