package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * One finished piano-key game: keys hit (num) and time played in ms.
 */
public class GetPanioMusicResultRequest extends BaseRequest {
    public int gid;
    public int num;
    public int used_time;
    public int music_id;
}
