/*
 * Callbacks through which a view gets the splash ad reply or a failure signal without details.
 */
package com.alvolio.music.modules.parents.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.vo.GetSplashAdResponse;

public interface IGetSplashAdView extends IBaseView {

    void getSplashAdCallback(GetSplashAdResponse getSplashAdResponse);

    void getSplashAdError();
}
