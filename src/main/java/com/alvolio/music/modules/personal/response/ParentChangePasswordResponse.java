package com.alvolio.music.modules.personal.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * 家长修改密码(已登录)返回: code (0 = success) and msg
 */
public class ParentChangePasswordResponse extends CallbackBaseResponse {
}
