/*
 * Drives the purchase as a chain of callbacks: initView asks for the packages, a row tap asks for
 * an order, buyVipCallback runs the Alipay payment on a worker thread, handler brings the result
 * back to the main thread, payResult asks to open the package, and buyPackageCallback saves the
 * VIP id and broadcasts the outcome. Each step starts only after the one before it succeeded,
 * except the last, which always reports.
 */
package com.alvolio.music.modules.VIP.widgets;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.event.BuyPackageEvent;
import com.alvolio.music.modules.VIP.adapter.VipPackageAdapter;
import com.alvolio.music.modules.VIP.beans.VipOrderBean;
import com.alvolio.music.modules.VIP.presenter.IVipPresenter;
import com.alvolio.music.modules.VIP.presenter.VipPresenterImpl;
import com.alvolio.music.modules.VIP.view.IVipView;
import com.alvolio.music.modules.VIP.vo.request.BuyPackageRequest;
import com.alvolio.music.modules.VIP.vo.request.BuyVipRequest;
import com.alvolio.music.modules.VIP.vo.response.BuyPackageResponse;
import com.alvolio.music.modules.VIP.vo.response.BuyVipResponse;
import com.alvolio.music.modules.VIP.vo.response.VipPackageResponse;
import com.easyrecyclerview.EasyRecyclerView;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 会员: the VIP packages (VIPPACKAGE); a tap orders one (BUY_VIP), pays it through Alipay
 * (whose server notice is ALIPAYVERIFICATION) and, once paid, opens it (BUYPACKAGE), which turns
 * the VIP badge on through BuyPackageEvent.
 */
public class VipActivity extends StudentBaseActivity implements IVipView {

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private VipPackageAdapter adapter;
    private IVipPresenter iVipPresenter;
    /**
     * Bound to the main looper so the payment result, which arrives on a worker thread, is handled
     * where views and toasts may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_vip);
    }

    @Override
    public void initPresenter() {
        iVipPresenter = new VipPresenterImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new VipPackageAdapter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapterWithProgress(adapter);
        // Needs adapter from initData and iVipPresenter from initPresenter to be set already;
        // setAdapterWithProgress shows a progress view first.
        iVipPresenter.getVipPackage();
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showProgress("正在下单...");
                // The tapped package's id is all the order carries, e.g. a tap on position 2
                // orders getItem(2).id.
                iVipPresenter.buyVip(new BuyVipRequest(adapter.getItem(position).id));
            }
        });
    }

    @Override
    public void getVipPackageCallback(VipPackageResponse response) {
        if (response != null && response.code == 0 && response.data != null) {
            // Appends to whatever the adapter already holds.
            adapter.addAll(response.data);
        }
        // Also reached on failure: a bad answer or an empty list leaves the count at 0, so the
        // empty view is shown.
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void buyVipCallback(BuyVipResponse response) {
        if (response == null || response.code != 0 || response.data == null) {
            // A null response has no msg, hence the fixed text; otherwise the server's message is
            // shown.
            showToast(response == null ? "下单失败" : response.msg);
            return;
        }
        // Final so the worker thread's Runnable can use it.
        final VipOrderBean order = response.data;
        // the payment blocks, so it runs off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(VipActivity.this).pay(order.toOrderInfo(), true);
                // payResult calls the presenter and shows toasts, so it is posted back to the main
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        payResult(order, result);
                    }
                });
            }
        }).start();
    }

    private void payResult(VipOrderBean order, String result) {
        // Only a result that begins with resultStatus= and PayTask.PAID in braces counts as paid;
        // a null result or any other status ends with a toast and no request to open the package.
        if (result != null && result.startsWith("resultStatus={" + PayTask.PAID + "}")) {
            // The package is opened by the paid order's number from the BUY_VIP answer, not by
            // package id.
            iVipPresenter.buyPackage(new BuyPackageRequest(order.order_no));
        } else {
            showToast("支付未完成");
        }
    }

    @Override
    public void buyPackageCallback(BuyPackageResponse response) {
        BuyPackageEvent event = new BuyPackageEvent();
        // Success needs a response, code 0 and data; anything else marks the event as failed.
        event.isSuccessful = response != null && response.code == 0 && response.data != null;
        if (event.isSuccessful) {
            // The new vip_id is written into the login info, which is then handed to
            // AppContext.updateLoginInfo.
            mLoginInfo.vip_id = response.data.vip_id;
            AppContext.getInstance().updateLoginInfo(mLoginInfo);
            showToast("开通成功");
        } else {
            showToast(response == null ? "开通失败" : response.msg);
        }
        // Sent in both cases, so listeners learn of failures too through isSuccessful.
        sendEvent(event);
    }
}
