/*
 * Answer to a group card change; it adds no fields to the common response.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.BaseResponse;

public class SetDisMarkNameResponse extends BaseResponse {
}
