/*
 * Posts a PostQaGoodRequest through PostQAGoodModel and reports the result to the IPostQAGoodView.
 * initModel must run first, as it is the only place the model is created. Success parses the reply
 * into PostQaSupportCallBack for postQAGoodCallBack, and a network failure calls postQAGoodError.
 */
package com.alvolio.music.modules.parents.modules.parentZone.persenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.parentZone.model.PostQAGoodModel;
import com.alvolio.music.modules.parents.modules.parentZone.view.IPostQAGoodView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaGoodRequest;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaSupportCallBack;
import com.alvolio.music.utils.JsonUtils;

public class PostQAGoodPersenter extends BasePresenter<IPostQAGoodView> {

    PostQAGoodModel qaModel;

    public PostQAGoodPersenter(IPostQAGoodView view) {
        super(view);
    }

    @Override
    public void initModel() {
        qaModel= new PostQAGoodModel();
    }

    public void postQAGood(PostQaGoodRequest request) {
        qaModel.postQAGood(request, new TransactionListener() {
            @Override
            public void onSuccess(String object) {
                super.onSuccess(object);
                // Parsed with JsonUtils.deserialize, not the deserializeWithNull call that every
                // other parsing presenter in this package uses.
                mView.postQAGoodCallBack(JsonUtils.deserialize(object,PostQaSupportCallBack.class));
            }

            @Override
            public void onFailure(NetWorkException netWorkException) {
                // Base failure handling runs before the view's error callback.
                super.onFailure(netWorkException);
                mView.postQAGoodError();
            }
        });
    }


}
