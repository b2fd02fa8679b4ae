/*
 * The shop search answer: the base code and msg plus the shop page.
 */
package com.alvolio.music.modules.musicMap.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;

public class GetMusicResponse extends CallbackBaseResponse {
    public MusicShopFromServer data;
}
