package com.alvolio.music.base;

/**
 * The same code/msg answer as BaseResponse, under the name the network layer and most responses
 * use; the second constructor builds an answer locally.
 */
public class CallbackBaseResponse extends BaseResponse {

    public CallbackBaseResponse() {
    }

    public CallbackBaseResponse(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }
}
