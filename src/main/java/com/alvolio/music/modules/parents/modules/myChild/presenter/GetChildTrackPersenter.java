/*
 * Asks GetChildTrackModelImp for a child's track data and turns the JSON string that comes back
 * into a GrowTrackResponse for the IGetTrackView. initModel creates the model, and getChildTrack
 * relies on it having run first. Each call builds a fresh listener: its success path parses the
 * result and forwards it, while its failure path only signals the view.
 */
package com.alvolio.music.modules.parents.modules.myChild.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.parents.modules.myChild.model.GetChildTrackModelImp;
import com.alvolio.music.modules.parents.modules.myChild.view.IGetTrackView;
import com.alvolio.music.modules.parents.modules.myChild.vo.ChildTrackRequest;
import com.alvolio.music.modules.parents.modules.myChild.vo.GrowTrackResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetChildTrackPersenter extends BasePresenter<IGetTrackView> {
    /**
     * Null until initModel assigns it; getChildTrack dereferences it without a check.
     */
    GetChildTrackModelImp modelImp;

    public GetChildTrackPersenter(IGetTrackView iLoginView) {
        super(iLoginView);
    }

    @Override
    public void initModel() {
        modelImp = new GetChildTrackModelImp();
    }

    public void getChildTrack(ChildTrackRequest childTrackRequest) {
        // A new listener is made per call and captures nothing from the request, so the view
        // cannot tell which call a callback belongs to.
        modelImp.getChildTrackModel(childTrackRequest, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                // Base handling runs before the view sees the data.
                super.onSuccess(result);
                // The raw string goes through deserializeWithNull into GrowTrackResponse, and the
                // view must cope with whatever that returns.
                mView.getChildTrackCallBack(JsonUtils.deserializeWithNull(result, GrowTrackResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                // The error object is not passed on; the view learns only that the request failed.
                mView.getChildTrackError();
            }
        });
    }
}
