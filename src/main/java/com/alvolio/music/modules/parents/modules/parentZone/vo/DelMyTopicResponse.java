/*
 * Declares no fields of its own; whatever it carries comes from BaseResponse.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseResponse;

public class DelMyTopicResponse extends BaseResponse {
}
