package com.alvolio.music.modules.practice.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * Answer of a submit: code 0 = stored.
 */
public class ReviewResponse extends CallbackBaseResponse {
}
