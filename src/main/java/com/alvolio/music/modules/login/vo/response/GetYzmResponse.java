package com.alvolio.music.modules.login.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * 获取验证码返回: code (0 = success) and msg
 */
public class GetYzmResponse extends CallbackBaseResponse {
}
