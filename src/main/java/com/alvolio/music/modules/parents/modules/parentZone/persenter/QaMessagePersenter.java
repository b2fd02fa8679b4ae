/*
 * Runs two requests through one GetQaMessageModel: loading message details and deleting messages.
 * Each request gets its own listener, and each listener forwards the outcome to its own pair of
 * IGetQuestionMessageView methods. The view can only tell the two requests apart by which callback
 * fires. The load path parses the reply into GetQaMessageResponse, while the delete path ignores
 * the reply body.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.GetQaMessageModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IGetQuestionMessageView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetDelQaMessageRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQaMessageRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.GetQaMessageResponse;
import com.alvolio.music.utils.JsonUtils;

public class QaMessagePersenter extends BasePresenter<IGetQuestionMessageView> {
    GetQaMessageModel messageModel;

    public QaMessagePersenter(IGetQuestionMessageView iView) {
        super(iView);
    }

    @Override
    public void initModel() {
        // Both request methods share this model, which is null until initModel has run.
        messageModel = new GetQaMessageModel();
    }
    public void getQaMessageDetail(GetQaMessageRequest qa){
        messageModel.getQaMessageDetail(qa, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Parsed with JsonUtils.deserializeWithNull, not the deserialize call
                // PostQAPersenter uses. The view gets whatever that call returns.
                mView.getQuestionMessageCallBack(JsonUtils.deserializeWithNull(result, GetQaMessageResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getQuestionMessageError();
            }
        });
    }

    public void getDelQaMessageDetail(GetDelQaMessageRequest qa){
        messageModel.getDelQaMessageDetail(qa, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Success carries no data because the result string is dropped. The view cannot
                // learn from this callback which message was removed.
                mView.getDeleteQuestionMessageCallBack();
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getDeleteQuestionMessageError();
            }
        });
    }

}
