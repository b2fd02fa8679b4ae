/*
 * Unbind reply with no fields of its own; only what BaseResponse declares is read.
 */
package com.alvolio.music.modules.parents.modules.mine.response;

import com.alvolio.music.base.BaseResponse;

public class ParentUnBindStudentResponse extends BaseResponse {
}
