/*
 * Posts each shop-detail call through ShopDetailModelImpl to its own URL and decodes the answer
 * into the type the matching view callback takes. Apart from apply, a callback runs only on code
 * 0.
 */
package com.alvolio.music.modules.musicMap.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.musicMap.model.ShopDetailModelImpl;
import com.alvolio.music.modules.musicMap.view.IShopDetailView;
import com.alvolio.music.modules.musicMap.vo.ShopCourseApplyRequest;
import com.alvolio.music.modules.musicMap.vo.ShopDetailResponse;
import com.alvolio.music.modules.musicMap.vo.ShopIdRequest;
import com.alvolio.music.utils.JsonUtils;

/**
 * A shop, its courses, a course and the application to it; an answer with an error code shows
 * the server's message.
 */
public class ShopDetailPresenterImpl extends BasePresenter<IShopDetailView> {

    /**
     * Created in initModel; every request method needs it.
     */
    private ShopDetailModelImpl mModel;

    public ShopDetailPresenterImpl(IShopDetailView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mModel = new ShopDetailModelImpl();
    }

    public void getShopDetail(String shopId) {
        // Detail and course list are two separate requests fired back to back; each answer reaches
        // its own callback independently, in whichever order the two arrive.
        mModel.request(URLs.GET_SHOP_DETAIL, new ShopIdRequest(shopId), new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                // The base listener's handling runs first on every answer.
                super.onSuccess(data);
                ShopDetailResponse response = JsonUtils.deserialize(data, ShopDetailResponse.class);
                if (response.code == 0) {
                    mView.getShopDetailCallBack(response);
                } else {
                    mView.showToast(response.msg);
                }
            }
        });
        mModel.request(URLs.GET_SHOP_COURSE_LIST, new ShopIdRequest(shopId), new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The course list decodes into CourseList, whose data is the list of
                // ShopCourseBean.
                ShopDetailResponse.CourseList response = JsonUtils.deserialize(data, ShopDetailResponse.CourseList.class);
                if (response.code == 0) {
                    mView.getCourseListCallBack(response);
                } else {
                    mView.showToast(response.msg);
                }
            }
        });
    }

    public void getCourseDetail(String courseId) {
        // ShopIdRequest carries the course id here, sent to the course-detail URL.
        mModel.request(URLs.GET_SHOP_COURSE_DETAIL, new ShopIdRequest(courseId), new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                ShopDetailResponse.Course response = JsonUtils.deserialize(data, ShopDetailResponse.Course.class);
                if (response.code == 0) {
                    mView.getCourseDetailCallBack(response);
                } else {
                    mView.showToast(response.msg);
                }
            }
        });
    }

    public void apply(ShopCourseApplyRequest request) {
        mModel.request(URLs.GET_SHOP_COURSE_APPLY, request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The application's msg goes to applyCallBack whatever the code, so the view shows
                // the server's text for success and refusal alike.
                mView.applyCallBack(JsonUtils.deserialize(data, CallbackBaseResponse.class).msg);
            }
        });
    }
}
