package com.alvolio.music.modules.personal.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * 修改密码返回: code (0 = success) and msg
 */
public class ModifyPasswordResponse extends CallbackBaseResponse {
}
