/*
 * Supplies RecyclerView rows for a list of AccountManagerBean items, building each row as an
 * AccountManagerViewHolder inflated from the item_account_manager layout. The list itself is held
 * by the inherited RecyclerArrayAdapter.
 */
package com.alvolio.music.modules.parents.modules.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.mine.bean.AccountManagerBean;
import com.alvolio.music.modules.parents.modules.mine.holder.AccountManagerViewHolder;

public class AccountManagerAdapter extends RecyclerArrayAdapter<AccountManagerBean> {

    public AccountManagerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is never checked, so every row gets this same holder and layout.
        return new AccountManagerViewHolder(parent, R.layout.item_account_manager);
    }
}
