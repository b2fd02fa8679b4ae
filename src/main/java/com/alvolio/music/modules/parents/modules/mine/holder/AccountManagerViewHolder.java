/*
 * Binds one AccountManagerBean to a row. It loads the avatar, shows the name, shows or hides the
 * current-student marker, and animates a delete button open or closed according to the bean's
 * deleteVisible flag. Taps on the delete button and on the row content are not handled here. Each
 * is sent as an event through the hosting BaseActivity, carrying the holder's adapter position, so
 * the receiver decides what the tap does. Two getters let outside code reach the delete button and
 * the marker view.
 */
package com.alvolio.music.modules.parents.modules.mine.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.event.parents.OnContentClickEvent;
import com.alvolio.music.event.parents.OnDeleteClickEvent;
import com.alvolio.music.modules.parents.modules.mine.bean.AccountManagerBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;

public class AccountManagerViewHolder extends BaseViewHolder<AccountManagerBean> {
    /**
     * Field initializers run after the super constructor has built the row view, so these $
     * lookups can find their child views.
     */
    CircleImageView iv_head = $(R.id.iv_head);
    TextView        tv_name = $(R.id.tv_name);

    TextView     tv_delete    = $(R.id.tv_delete);

    RelativeLayout rl_content = $(R.id.rl_content);

    TextView tv_curr_student = $(R.id.tv_curr_student);

    public AccountManagerViewHolder(ViewGroup parent, @LayoutRes int id) {
        super(parent, id);
    }

    @Override
    public void setData(AccountManagerBean data) {
        super.setData(data);

        ImageLoaderUtils.displayPhotoByGlide(getContext(), data.head_img, data.sex, iv_head);

        tv_name.setText(data.name);

        // 判断是否是当前学生

        if (data.isCurrStudent) {
            tv_curr_student.setVisibility(View.VISIBLE);
        } else {
            tv_curr_student.setVisibility(View.GONE);
        }

        // Both branches use the same 80 dp width, converted to pixels for the current screen
        // density. The flag only chooses between the expanding and the collapsing animation.
        if (data.deleteVisible) {
            // 显示删除按钮
            CommonUtils.animateWidthExpanding(tv_delete, DisplayUtil.dp2px(getContext(), 80));
        } else {
            // 隐藏删除按钮
            CommonUtils.animateWidthNoExpanding(tv_delete, DisplayUtil.dp2px(getContext(), 80));
        }

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((BaseActivity) getContext()).sendEvent(new OnDeleteClickEvent(getAdapterPosition()));
            }
        });

        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getContext()).sendEvent(new OnContentClickEvent(getAdapterPosition()));
            }
        });
    }

    public TextView getTv_delete() {
        return tv_delete;
    }

    public TextView getTv_curr_student() {
        return tv_curr_student;
    }
}
