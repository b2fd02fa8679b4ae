/*
 * Binds PKBillboradBean.SchoolRankingBean rows into item_pk_billboard through the easyrecyclerview
 * RecyclerArrayAdapter, using a single holder type. The id given at construction decides whether
 * the class column shows: only id 0 shows it. A row whose m_student_id is empty is drawn as a "…"
 * separator with blank texts.
 */
package com.alvolio.music.modules.pk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.PKBillboradBean;
import com.alvolio.music.utils.StringUtils;
import com.easyrecyclerview.adapter.BaseViewHolder;
import com.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Rows of a question ranking: place, name, class (school tab, id 0) and accuracy with time. A row
 * with no student is the gap after the top three.
 */
public class PKBillboardAdapter extends RecyclerArrayAdapter<PKBillboradBean.SchoolRankingBean> {

    /**
     * 0 shows the room_name column, and any other value hides it.
     */
    private final int id;

    public PKBillboardAdapter(Activity activity, int id) {
        super(activity);
        this.id = id;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankHolder(parent);
    }

    class RankHolder extends BaseViewHolder<PKBillboradBean.SchoolRankingBean> {
        TextView tv_ranking;
        TextView tv_name;
        TextView tv_room_name;
        TextView tv_correct;

        RankHolder(ViewGroup parent) {
            super(parent, R.layout.item_pk_billboard);
            tv_ranking = $(R.id.tv_ranking);
            tv_name = $(R.id.tv_name);
            tv_room_name = $(R.id.tv_room_name);
            tv_correct = $(R.id.tv_correct);
        }

        @Override
        public void setData(PKBillboradBean.SchoolRankingBean data) {
            super.setData(data);
            // Every text is cleared because holders are reused. Without this, a separator row
            // could show the texts of an earlier student row.
            if (StringUtils.isEmpty(data.getM_student_id())) {
                tv_ranking.setText("…");
                tv_name.setText("");
                tv_room_name.setText("");
                tv_correct.setText("");
                return;
            }
            tv_ranking.setText(String.valueOf(data.getRanking()));
            tv_name.setText(data.getStudent_name());
            tv_room_name.setVisibility(id == 0 ? View.VISIBLE : View.GONE);
            tv_room_name.setText(data.getRoom_name());
            // For example, correct_num "85" and used_time "12" are shown as "85%  12秒".
            tv_correct.setText(data.getCorrect_num() + "%  " + data.getUsed_time() + "秒");
        }
    }
}
