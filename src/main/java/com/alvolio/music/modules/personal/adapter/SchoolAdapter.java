/*
 * RecyclerView adapter for a list of SchoolBean items. Every row uses one holder type, which
 * inflates item_personal_school and shows the school's name in tv_name.
 */
package com.alvolio.music.modules.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.personal.beans.SchoolBean;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * School search results (SearchSchoolActivity, ModifySchoolActivity): one row per school name.
 */
public class SchoolAdapter extends RecyclerArrayAdapter<SchoolBean> {

    public SchoolAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, because every row has the same layout.
        return new SchoolViewHolder(parent);
    }

    static class SchoolViewHolder extends BaseViewHolder<SchoolBean> {
        /**
         * A field initialiser, so it runs after the super constructor has been given the row
         * layout, which is why the lookup finds tv_name.
         */
        TextView tv_name = $(R.id.tv_name);

        SchoolViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_personal_school);
        }

        @Override
        public void setData(SchoolBean data) {
            super.setData(data);
            // Only the name is shown; the id stays in the bean for whoever handles the click.
            tv_name.setText(data.name);
        }
    }
}
