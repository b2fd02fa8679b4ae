/*
 * Turns each view request into a model call and each successful answer into a typed response. The
 * listener's onSuccess runs its base handling, deserializes the JSON with JsonUtils into the
 * matching response class and hands it to the matching IVipView callback. Only success is
 * overridden here; other outcomes are left to TransactionListener.
 */
package com.alvolio.music.modules.VIP.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.VIP.model.IVipModel;
import com.alvolio.music.modules.VIP.model.VipModelImpl;
import com.alvolio.music.modules.VIP.view.IVipView;
import com.alvolio.music.modules.VIP.vo.request.BuyPackageRequest;
import com.alvolio.music.modules.VIP.vo.request.BuyVipRequest;
import com.alvolio.music.modules.VIP.vo.response.BuyPackageResponse;
import com.alvolio.music.modules.VIP.vo.response.BuyVipResponse;
import com.alvolio.music.modules.VIP.vo.response.VipPackageResponse;
import com.alvolio.music.utils.JsonUtils;

public class VipPresenterImpl extends BasePresenter<IVipView> implements IVipPresenter {

    /**
     * Set in initModel; every request method calls through it, so initModel must have run before
     * any of them.
     */
    private IVipModel iVipModel;

    public VipPresenterImpl(IVipView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iVipModel = new VipModelImpl();
    }

    @Override
    public void getVipPackage() {
        // The listener gets mView, the same view that later receives the parsed answer.
        iVipModel.getVipPackage(new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                // The base handling runs before the view sees the result.
                super.onSuccess(data);
                mView.getVipPackageCallback(JsonUtils.deserialize(data, VipPackageResponse.class));
            }
        });
    }

    @Override
    public void buyVip(BuyVipRequest request) {
        iVipModel.buyVip(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The order in this answer is what VipActivity then pays.
                mView.buyVipCallback(JsonUtils.deserialize(data, BuyVipResponse.class));
            }
        });
    }

    @Override
    public void buyPackage(BuyPackageRequest request) {
        iVipModel.buyPackage(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.buyPackageCallback(JsonUtils.deserialize(data, BuyPackageResponse.class));
            }
        });
    }
}
