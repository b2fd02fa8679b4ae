/*
 * Profile-update reply that adds nothing to BaseResponse, so only the base fields are read.
 */
package com.alvolio.music.modules.parents.modules.mine.response;

import com.alvolio.music.base.BaseResponse;

public class ParentUpdateUserInfoResponse extends BaseResponse {
}
