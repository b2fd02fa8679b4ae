/*
 * Binds one level-clearing record into a timeline row. A centre icon is chosen from the record's
 * trimmed through_name, and the creation time plus a name-and-level line go on the right for even
 * adapter positions and on the left for odd ones. The other side is hidden, and the first row
 * hides the centre line.
 */
package com.alvolio.music.modules.parents.modules.myChild.viewHolder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.modules.myChild.bean.ChuangGuanRecordBean;

/**
 * 闯关纪录
 */
public class ChuangGuanRecordViewHolder extends BaseViewHolder<ChuangGuanRecordBean> {

    LinearLayout left_view = $(R.id.lin_item_game_record_left);
    LinearLayout right_view = $(R.id.lin_item_game_record_right);
    View line_view = $(R.id.view_item_game_record_centerline);
    TextView left_top_text = $(R.id.tv_item_game_record_left_toptext);
    TextView left_bottom_text = $(R.id.tv_item_game_record_left_bottomtext);
    ImageView centerImg = $(R.id.img_item_game_record_centerimg);
    TextView right_top_text = $(R.id.tv_item_game_record_right_toptext);
    TextView right_bottom_text = $(R.id.tv_item_game_record_right_bottomtext);

    public ChuangGuanRecordViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }


    @Override
    public void setData(ChuangGuanRecordBean data) {
        super.setData(data);

        int posotion = getAdapterPosition();

        // Both branches set visibility because a recycled holder may still carry the previous
        // row's state.
        if (posotion == 0) {
            line_view.setVisibility(View.INVISIBLE);
        } else {
            line_view.setVisibility(View.VISIBLE);
        }

        // trim() lets names with surrounding spaces still match the icon list. A name that matches
        // none of the listed values leaves the icon background as any earlier bind set it.
        String chuangguanType = data.through_name.trim();

        if (chuangguanType.equals("节奏达人")) {
            centerImg.setBackgroundResource(R.mipmap.chuangguan_jzdr);
        } else if (chuangguanType.equals("演唱大师")) {
            centerImg.setBackgroundResource(R.mipmap.chuangguan_ycds);
        } else if (chuangguanType.equals("演唱大师")) {
            centerImg.setBackgroundResource(R.mipmap.chuangguan_ycds);
        } else if (chuangguanType.equals("找关联")) {
            centerImg.setBackgroundResource(R.mipmap.chuangguan_zgl);
        } else if (chuangguanType.equals("猜猜猜")) {
            centerImg.setBackgroundResource(R.mipmap.chuangguan_ccc);
        } else if (chuangguanType.equals("深思熟虑")) {
            centerImg.setBackgroundResource(R.mipmap.chuangguan_sssl);
        } else if (chuangguanType.equals("一锤定音")) {
            centerImg.setBackgroundResource(R.mipmap.chuangguan_ycdy);
        }

        // The hidden side uses INVISIBLE and so keeps its space. Example: position 3 with
        // through_name 猜猜猜 and level 5 is odd, so the left side shows 猜猜猜5关.
        if (posotion % 2 == 0) {
            left_view.setVisibility(View.INVISIBLE);
            right_view.setVisibility(View.VISIBLE);
            right_top_text.setText(data.create_time);
            right_bottom_text.setText(chuangguanType + data.level + "关");
        } else {
            left_view.setVisibility(View.VISIBLE);
            right_view.setVisibility(View.INVISIBLE);
            left_top_text.setText(data.create_time);
            left_bottom_text.setText(chuangguanType + data.level + "关");
        }
    }
}
