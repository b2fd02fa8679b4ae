package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * Asks for the songs of a piano-key game.
 */
public class GetPanioMusicRequest extends BaseRequest {
    public int gid;
}
