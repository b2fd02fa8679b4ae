/*
 * Screen callbacks for a latest-score request: success delivers a LatestScoreResponse, and failure
 * arrives through a separate method with no details.
 */
package com.alvolio.music.modules.parents.modules.home.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.home.response.LatestScoreResponse;

public interface LatestScoreView extends IBaseView {
    void getLatestScoreCallback(LatestScoreResponse latestScoreResponse);

    void getLatestScoreError();
}
