/*
 * Asks the homework model for one page and turns the JSON reply into a GetMyTaskResponse for the
 * view. Each outcome ends in exactly one view callback: a parsed body goes to getMyTaskCallback,
 * while an unparseable body or a network failure goes to getMyTaskErrorCallback.
 */
package com.alvolio.music.modules.myHomeWork.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myHomeWork.model.IMyHomeWorkModel;
import com.alvolio.music.modules.myHomeWork.model.MyHomeWorkModelImpl;
import com.alvolio.music.modules.myHomeWork.view.IMyHomeWorkView;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;
import com.alvolio.music.modules.myHomeWork.vo.response.GetMyTaskResponse;
import com.alvolio.music.utils.JsonUtils;

public class MyHomeWorkPresenterImpl extends BasePresenter<IMyHomeWorkView> implements IMyHomeWorkPresenter {

    private IMyHomeWorkModel myHomeWorkModel;

    public MyHomeWorkPresenterImpl(IMyHomeWorkView view) {
        super(view);
    }

    @Override
    public void initModel() {
        // getMyTask calls this model, so initModel must have run before any request.
        myHomeWorkModel = new MyHomeWorkModelImpl();
    }

    @Override
    public void getMyTask(GetMyTaskRequest getMyTaskRequest) {
        myHomeWorkModel.getMyTask(getMyTaskRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                // The base listener's handling runs first, and only then is the body parsed.
                super.onSuccess(result);
                GetMyTaskResponse response = JsonUtils.deserialize(result, GetMyTaskResponse.class);
                if (response == null) {
                    // an unreadable body counts as a failed request
                    mView.getMyTaskErrorCallback();
                    return;
                }
                // A successful reply with no data gets an empty DataBean, whose list starts empty,
                // so the view can read data.list without a null check; a non-zero code with null
                // data is passed on unchanged.
                if (response.code == 0 && response.data == null) {
                    response.data = new GetMyTaskResponse.DataBean();
                }
                mView.getMyTaskCallback(response);
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                mView.getMyTaskErrorCallback();
            }
        });
    }
}
