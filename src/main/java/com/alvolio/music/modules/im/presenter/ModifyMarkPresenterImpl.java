/*
 * The ChatNetModelImpl is created in initModel and must exist before modifyMark, which posts the
 * request. Both outcomes end in modifyMarkNameCallback, so the view reads every result in one
 * place.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.model.ChatNetModelImpl;
import com.alvolio.music.modules.im.view.IModifyMarkView;
import com.alvolio.music.modules.im.vo.request.ModifyMarkRequest;
import com.alvolio.music.modules.im.vo.response.ModifyMarkResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Sets a friend's remark name (SETFRIENDMARKNAME); a failed call answers with code -1.
 */
public class ModifyMarkPresenterImpl extends BasePresenter<IModifyMarkView> implements IModifyMarkPresenter {
    private ChatNetModelImpl model;

    public ModifyMarkPresenterImpl(IModifyMarkView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new ChatNetModelImpl(mView);
    }

    @Override
    public void modifyMark(ModifyMarkRequest request) {
        model.post(URLs.SETFRIENDMARKNAME, request, new ImTransactionListener() {
            @Override
            public void onSuccess(String data) {
                // Passed on without a code check; the view inspects the code itself.
                mView.modifyMarkNameCallback(JsonUtils.deserialize(data, ModifyMarkResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                ModifyMarkResponse response = new ModifyMarkResponse();
                // A synthetic response with code -1 stands for a network failure, so the view
                // reads that case through the same code field as a server reply.
                response.code = -1;
                mView.modifyMarkNameCallback(response);
            }
        });
    }
}
