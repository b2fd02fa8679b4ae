/*
 * Connects the registration screen to DetailModelImpl: each request goes to the model, and the
 * listener turns the JSON reply into a response object for the view's doneCallback. The student
 * path parses with LoginJsonUtils.readRegistResponse, and the parent path uses
 * JsonUtils.deserialize into PRegistResponse.
 */
package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.LoginJsonUtils;
import com.alvolio.music.modules.login.model.DetailModelImpl;
import com.alvolio.music.modules.login.model.IDetailModel;
import com.alvolio.music.modules.login.view.IDetailView;
import com.alvolio.music.modules.login.vo.request.PRegistRequest;
import com.alvolio.music.modules.login.vo.request.RegistRequest;
import com.alvolio.music.modules.login.vo.response.PRegistResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 详细信息Presenter
 *
 */
public class DetailPresenterImpl extends BasePresenter<IDetailView> implements
		IDetailPresenter {

	/**
	 * Stays null until initModel runs, so done and doneP need initModel to be called first.
	 */
	private IDetailModel detailModel;
	public DetailPresenterImpl(IDetailView iDetailView) {
		super(iDetailView);
	}

	@Override
	public void initModel() {
		detailModel= new DetailModelImpl(mView);
	}

	@Override
	public void done(RegistRequest request) {
		detailModel.done(request, new TransactionListener(mView){
			@Override
			public void onSuccess(String results) {
				super.onSuccess(results);
				// The outer-class qualifier selects the presenter's view even if
				// TransactionListener has a field of the same name.
				DetailPresenterImpl.this.mView.doneCallback(LoginJsonUtils.readRegistResponse(results));
			}
		});
	}

    @Override
    public void doneP(PRegistRequest request) {
        detailModel.doneP(request, new TransactionListener() {
            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                PRegistResponse response = JsonUtils.deserialize(results, PRegistResponse.class);
                DetailPresenterImpl.this.mView.doneCallback(response);
            }
        });
    }

}
