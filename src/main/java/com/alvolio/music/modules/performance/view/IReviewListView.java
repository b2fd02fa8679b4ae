/*
 * Screen contract for the review record list: one callback receives the parsed list, the other
 * signals that loading failed.
 */
package com.alvolio.music.modules.performance.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.performance.vo.response.ReviewListResponse;

/**
 * Review record list
 */
public interface IReviewListView extends IBaseView {
    void loadReviewListCallback(ReviewListResponse response);

    void loadReviewListErrorCallback();
}
