package com.alvolio.music.modules.login.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * 重置密码返回: code (0 = success) and msg
 */
public class ResetPasswordResponse extends CallbackBaseResponse {
}
