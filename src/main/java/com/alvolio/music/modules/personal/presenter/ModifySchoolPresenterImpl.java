/*
 * Presenter behind the school picker. It passes a search request, or null for recommended schools,
 * to the model. Any answer that parses reaches the view with a data list that is never null; an
 * answer that fails to parse produces no callback.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.IModifySchoolModel;
import com.alvolio.music.modules.personal.model.ModifySchoolModelImpl;
import com.alvolio.music.modules.personal.view.IModifySchoolView;
import com.alvolio.music.modules.personal.vo.request.SchoolRequest;
import com.alvolio.music.modules.personal.vo.response.SchoolResponse;
import com.alvolio.music.utils.JsonUtils;

import java.util.ArrayList;

public class ModifySchoolPresenterImpl extends BasePresenter<IModifySchoolView> implements IModifySchoolPresenter {

    /**
     * Stays null until initModel runs.
     */
    private IModifySchoolModel iModifySchoolModel;

    public ModifySchoolPresenterImpl(IModifySchoolView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iModifySchoolModel = new ModifySchoolModelImpl();
    }

    @Override
    public void loadSchoolByCondition(SchoolRequest schoolRequest) {
        // The same callback serves both the recommended list and a search, so the view does not
        // know which one it asked for.
        iModifySchoolModel.loadSchoolByCondition(schoolRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                SchoolResponse response = JsonUtils.deserialize(data, SchoolResponse.class);
                // Parsing failed: the view gets no callback and keeps its current list.
                if (response == null) {
                    return;
                }
                // the screen adds the list as it is: no match is an empty list
                if (response.data == null) {
                    response.data = new ArrayList<>();
                }
                // Example: a reply without data reaches the view with an empty list, and its code
                // and msg unchanged.
                mView.loadSchoolCallback(response);
            }
        });
    }
}
