package com.alvolio.music.modules.practice.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * Answer of a deletion from the error book: code 0 and msg.
 */
public class DelErrorQuestionResponse extends CallbackBaseResponse {
}
