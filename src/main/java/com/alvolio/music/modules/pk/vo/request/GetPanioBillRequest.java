package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * Asks for the ranking of one song of a piano-key game.
 */
public class GetPanioBillRequest extends BaseRequest {
    public int gid;
    public int music_id;
}
