/*
 * Runs login for the login screen: login hands the request to the model created in initModel. Its
 * listener either parses the reply into a LoginResponse for loginCallback or reports a failure to
 * loginErrorCallback with code -2. iDoLoginModel is null until initModel runs, so login must come
 * after it.
 */
package com.alvolio.music.modules.login.presenter;

import android.os.Handler;
import android.os.Message;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.login.model.DoLoginModelImpl;
import com.alvolio.music.modules.login.model.IDoLoginModel;
import com.alvolio.music.modules.login.view.IDoLoginView;
import com.alvolio.music.modules.login.vo.request.LoginRequest;
import com.alvolio.music.modules.login.vo.response.LoginResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 *登录Presenter
 *
 */
public class DoLoginPresenterImpl extends BasePresenter<IDoLoginView> implements
		IDoLoginPresenter {
	private IDoLoginModel iDoLoginModel;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
			}
		}
	};

	public DoLoginPresenterImpl(IDoLoginView iDoLoginView) {
		super(iDoLoginView);
	}

	@Override
	public void login(LoginRequest request) {
		iDoLoginModel.login(request, new TransactionListener(mView) {
			@Override
			public void onSuccess(String results) {
				// 解析返回参数
                LoginResponse obj = JsonUtils.deserialize(results,LoginResponse.class);
                DoLoginPresenterImpl.this.mView.loginCallback(obj);
			}

			@Override
			public void onFailure(NetWorkException ne) {
				super.onFailure(ne);
				// Network failures reach the view as the fixed code -2, after super.onFailure has
				// run.
				DoLoginPresenterImpl.this.mView.loginErrorCallback(-2);
			}
		});
	}

	@Override
	public void initModel() {
		iDoLoginModel = new DoLoginModelImpl();
	}
}
