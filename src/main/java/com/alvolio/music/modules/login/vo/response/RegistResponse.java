package com.alvolio.music.modules.login.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * 学生注册返回: code (0 = success) and msg
 */
public class RegistResponse extends CallbackBaseResponse {
}
