/*
 * Loads the simulation paper list and one paper's questions for an IGetExamView. Each call hands
 * the model a TransactionListener built on the view. The JSON it receives is deserialized into
 * that call's response class and passed on; on failure the view's matching error method is called.
 */
package com.alvolio.music.modules.simulation.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.simulation.model.GetExamModelImpl;
import com.alvolio.music.modules.simulation.model.IGetExamModel;
import com.alvolio.music.modules.simulation.view.IGetExamView;
import com.alvolio.music.modules.simulation.vo.request.GetExamRequest;
import com.alvolio.music.modules.simulation.vo.request.GetExamResourceRequest;
import com.alvolio.music.modules.simulation.vo.response.GetExamPackageResponse;
import com.alvolio.music.modules.simulation.vo.response.LoadPracticeBeanResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetExamPackagePresenterImpl extends BasePresenter<IGetExamView> {

    /**
     * Created in initModel; neither request works until that hook has run.
     */
    private IGetExamModel iGetExamModel;

    public GetExamPackagePresenterImpl(IGetExamView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetExamModel = new GetExamModelImpl();
    }

    public void getExamPackage(GetExamRequest request) {
        iGetExamModel.getExamPackage(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // super.onSuccess runs first, so the listener's common handling comes before the
                // view update.
                mView.getExamDataCallBack(JsonUtils.deserialize(data, GetExamPackageResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getExamDataError();
            }
        });
    }

    public void getExamPackageResource(GetExamResourceRequest request) {
        iGetExamModel.getExamPackageResource(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The questions are parsed into LoadPracticeBeanResponse rather than an
                // exam-specific type.
                mView.getExamResourceCallBack(JsonUtils.deserialize(data, LoadPracticeBeanResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // Only the fact of the failure reaches the view; the exception stays with the
                // listener's base onFailure.
                mView.getExamResourceError();
            }
        });
    }
}
