/*
 * Presenter that asks the model for one school's configuration and passes the parsed answer to the
 * view only when it is complete: code 0, data present and a non-null teacher_arr. Any other answer
 * produces no view callback from this class, and no progress message is shown.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.GetCfgModelImpl;
import com.alvolio.music.modules.personal.model.IGetCfgModel;
import com.alvolio.music.modules.personal.view.IGetCfgView;
import com.alvolio.music.modules.personal.vo.response.GetCfgResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetCfgPresenterImpl extends BasePresenter<IGetCfgView> implements IGetCfgPresenter {

    /**
     * Stays null until initModel runs.
     */
    private IGetCfgModel iGetCfgModel;

    public GetCfgPresenterImpl(IGetCfgView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetCfgModel = new GetCfgModelImpl();
    }

    @Override
    public void getCfg(int school_id) {
        iGetCfgModel.getCfg(school_id, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // A null parse result fails the check below, so it is dropped.
                GetCfgResponse response = JsonUtils.deserialize(data, GetCfgResponse.class);
                // only a code-0 answer carries the teachers
                if (response != null && response.code == 0 && response.data != null && response.data.teacher_arr != null) {
                    // At this point teacher_arr is non-null, so the view can read it without
                    // checking.
                    mView.getCfgCallback(response);
                }
            }
        });
    }
}
