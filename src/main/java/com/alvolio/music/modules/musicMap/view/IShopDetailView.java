/*
 * Callbacks of ShopDetailPresenterImpl, one per request: shop, course list and course answers with
 * code 0, and the apply message.
 */
package com.alvolio.music.modules.musicMap.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.musicMap.vo.ShopDetailResponse;

public interface IShopDetailView extends IBaseView {
    void getShopDetailCallBack(ShopDetailResponse response);

    void getCourseListCallBack(ShopDetailResponse.CourseList response);

    void getCourseDetailCallBack(ShopDetailResponse.Course response);

    void applyCallBack(String msg);
}
