/*
 * Connects the home page view to its model for both network and local-database work. initModel has
 * to run before any other method, because the model field stays null until then. Network results
 * arrive on a TransactionListener, and JSON text is deserialized into GetHomePageDataResponse for
 * the view. Database load and insert calls receive the shared handler, which turns a message with
 * what 4 into a HomePageBean callback on the view.
 */
package com.alvolio.music.modules.main.presenter;

import android.os.Handler;
import android.os.Message;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.beans.HomePageBean;
import com.alvolio.music.modules.main.model.GetHomePageDataModelImpl;
import com.alvolio.music.modules.main.model.IGetHomePageDataModel;
import com.alvolio.music.modules.main.view.IGetHomePageDataView;
import com.alvolio.music.modules.main.vo.request.HomePageBeanRequest;
import com.alvolio.music.modules.main.vo.response.GetHomePageDataResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetHomePageDataPresenterImpl extends BasePresenter<IGetHomePageDataView> implements
        IGetHomePageDataPresenter {

    private IGetHomePageDataModel iGetHomePageDataModel;

    public GetHomePageDataPresenterImpl(IGetHomePageDataView iGetHomePageDataView) {
        super(iGetHomePageDataView);
    }

    @Override
    public void getHomePageData() {
        // On success the JSON is parsed and handed to the view; on failure the view only gets
        // getHomePageDataError, with no exception details.
        iGetHomePageDataModel.getHomePageData(new TransactionListener() {

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.getHomePageDataCallback(JsonUtils.deserialize(data, GetHomePageDataResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.getHomePageDataError();
            }
        });
    }

    @Override
    public void updateHomePageBean(HomePageBeanRequest homePageBeanRequest) {

    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the presenter, and view callbacks run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what 4 is handled; any other message from the model is dropped by the
                // default branch.
                case 4:
                    HomePageBean bean = (HomePageBean) msg.obj;
                    // A null result is swapped for an empty HomePageBean, so the view never
                    // receives null and sees zero counts instead.
                    if (bean == null) {
                        bean = new HomePageBean();
                    }
                    mView.loadHomePageFromDBCallback(bean);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 从数据库中获取 HomePageBean
     *
     * @param homePageBeanRequest
     */
    @Override
    public void loadHomePageFromDB(HomePageBeanRequest homePageBeanRequest) {
        iGetHomePageDataModel.loadHomePageFromDB(homePageBeanRequest, handler);
    }

    @Override
    public void insertHomePageIntoDB(HomePageBeanRequest homePageBeanRequest) {
        // Uses the same handler as loading, so anything the model sends back after an insert goes
        // through the switch above.
        iGetHomePageDataModel.insertHomePageIntoDB(homePageBeanRequest, handler);
    }

    @Override
    public void initModel() {
        iGetHomePageDataModel = new GetHomePageDataModelImpl();
    }

}
