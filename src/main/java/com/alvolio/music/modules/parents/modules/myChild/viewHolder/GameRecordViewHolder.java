/*
 * Binds one game record into the same alternating timeline row layout the level records use. The
 * record's name code picks a display name and icon, and cnt becomes a rank line. Even adapter
 * positions fill the right side and odd ones fill the left; the first row hides the centre line.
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
import com.alvolio.music.modules.parents.modules.myChild.bean.GameRecordBean;
import com.alvolio.music.utils.StringUtils;

/**
 * 游戏纪录
 */
public class GameRecordViewHolder extends BaseViewHolder<GameRecordBean> {

    LinearLayout left_view = $(R.id.lin_item_game_record_left);
    LinearLayout right_view = $(R.id.lin_item_game_record_right);
    View line_view = $(R.id.view_item_game_record_centerline);
    TextView left_top_text = $(R.id.tv_item_game_record_left_toptext);
    TextView left_bottom_text = $(R.id.tv_item_game_record_left_bottomtext);
    ImageView centerImg = $(R.id.img_item_game_record_centerimg);
    TextView right_top_text = $(R.id.tv_item_game_record_right_toptext);
    TextView right_bottom_text = $(R.id.tv_item_game_record_right_bottomtext);

    public GameRecordViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(GameRecordBean data) {
        super.setData(data);

        int posotion = getAdapterPosition();

        if (posotion == 0) {
            line_view.setVisibility(View.INVISIBLE);
        } else {
            line_view.setVisibility(View.VISIBLE);
        }
        String rankString;
        String gameCode = data.name;
        // Codes outside the five listed leave gameName null, which is passed to setText as is, and
        // leave the icon background as any earlier bind set it.
        String gameName=null;
        if (gameCode.equals("xingzhigame_tianzi")) {
            gameName = "看图填字";
            centerImg.setBackgroundResource(R.mipmap.game_tianzi);
        } else if (gameCode.equals("xingzhigame_puzzle")) {
            gameName = "名画收藏家";
            centerImg.setBackgroundResource(R.mipmap.game_puzzle);
        } else if (gameCode.equals("xingzhigame_gangqin")) {
            gameName = "大钢琴师";
            centerImg.setBackgroundResource(R.mipmap.game_panio);
        } else if (gameCode.equals("xingzhigame_qinjian")) {
            gameName = "弹弹琴块";
            centerImg.setBackgroundResource(R.mipmap.game_qingkuai);
        } else if (gameCode.equals("xingzhigame_yanli")) {
            gameName = "眼力劲";
            centerImg.setBackgroundResource(R.mipmap.image_yanlijin);
        }

        // An empty cnt or the exact string 0 shows 未上榜; any other text counts as a rank, e.g. cnt
        // 3 gives 最高排名3名, and even 00 is treated as a rank.
        if (StringUtils.isEmpty(data.cnt)||"0".equals(data.cnt)) {
            rankString = "未上榜";
        } else {
            rankString = "最高排名" + data.cnt+"名";
        }
        // Example: position 2 is even, so the left side is hidden and the right side shows the
        // game name above the rank line.
        if (posotion % 2 == 0) {
            left_view.setVisibility(View.INVISIBLE);
            right_view.setVisibility(View.VISIBLE);
            right_top_text.setText(gameName);
            right_bottom_text.setText(rankString);
        } else {
            left_view.setVisibility(View.VISIBLE);
            right_view.setVisibility(View.INVISIBLE);
            left_top_text.setText(gameName);
            left_bottom_text.setText(rankString);
        }
    }
}
