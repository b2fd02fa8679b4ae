package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * Finds students by mobile or name to ask as friends (searchFirend).
 */
public class SearchFriendRequest extends BaseRequest {
    public String keyword;
}
