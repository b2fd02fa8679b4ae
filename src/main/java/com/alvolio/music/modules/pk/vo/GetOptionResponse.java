package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.GuessWordBean;

/**
 * Level question answer: code and msg from CallbackBaseResponse, plus a GuessWordBean in data.
 */
public class GetOptionResponse extends CallbackBaseResponse {
    public GuessWordBean data;
}
