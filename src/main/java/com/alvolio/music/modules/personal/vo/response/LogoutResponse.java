package com.alvolio.music.modules.personal.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * 退出登录返回: code (0 = success) and msg
 */
public class LogoutResponse extends CallbackBaseResponse {
}
