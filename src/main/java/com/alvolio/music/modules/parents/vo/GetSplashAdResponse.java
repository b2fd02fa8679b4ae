/*
 * Splash ad reply: the inherited base fields plus a list of SplashAdBean entries in data.
 */
package com.alvolio.music.modules.parents.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.bean.SplashAdBean;

import java.util.List;

public class GetSplashAdResponse extends CallbackBaseResponse {

    public List<SplashAdBean> data;

}
