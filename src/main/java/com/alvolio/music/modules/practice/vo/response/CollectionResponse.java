package com.alvolio.music.modules.practice.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * Answer of a collect or un-collect: code 0 and msg.
 */
public class CollectionResponse extends CallbackBaseResponse {
}
