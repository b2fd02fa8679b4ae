package com.alvolio.music.modules.personal.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * 意见反馈返回: code (0 = success) and msg
 */
public class FeedbackResponse extends CallbackBaseResponse {
}
