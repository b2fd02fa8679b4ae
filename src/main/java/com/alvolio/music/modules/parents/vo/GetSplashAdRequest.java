/*
 * Splash ad request whose only own field, type, defaults to 4.
 */
package com.alvolio.music.modules.parents.vo;

import com.alvolio.music.base.BaseRequest;

public class GetSplashAdRequest  extends BaseRequest{

    public int type = 4;
}
