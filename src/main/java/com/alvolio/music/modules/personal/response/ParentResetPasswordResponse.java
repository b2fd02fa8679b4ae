package com.alvolio.music.modules.personal.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * 家长重置密码(忘记密码)返回: code (0 = success) and msg
 */
public class ParentResetPasswordResponse extends CallbackBaseResponse {
}
