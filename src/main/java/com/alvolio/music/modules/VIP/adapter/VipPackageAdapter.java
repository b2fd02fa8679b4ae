/*
 * Shows VipPackageBean items as list rows; the holder made for each row fills its three text views
 * from the package it is given whenever a row is bound.
 */
package com.alvolio.music.modules.VIP.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.VIP.beans.VipPackageBean;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The packages on sale: name, what it gives, price.
 */
public class VipPackageAdapter extends RecyclerArrayAdapter<VipPackageBean> {

    public VipPackageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates item_vip_package, and the price gets a ￥ prefix, so a price of "30.00"
        // shows as ￥30.00.
        return new BaseViewHolder<VipPackageBean>(parent, R.layout.item_vip_package) {
            @Override
            public void setData(VipPackageBean data) {
                // The base holder's handling of data runs before the text views are filled.
                super.setData(data);
                ((TextView) $(R.id.tv_name)).setText(data.name);
                ((TextView) $(R.id.tv_desc)).setText(data.desc);
                ((TextView) $(R.id.tv_price)).setText("￥" + data.price);
            }
        };
    }
}
