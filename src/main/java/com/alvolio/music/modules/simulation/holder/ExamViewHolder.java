/*
 * Binds one ExamBean into a list row. The constructor inflates the given layout through the base
 * holder and looks up the title text and type image once. setData then reuses those two views on
 * every rebind: it writes the bean's name and picks a type icon from its stype.
 */
package com.alvolio.music.modules.simulation.holder;

import android.support.annotation.LayoutRes;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.modules.simulation.beans.ExamBean;

public class ExamViewHolder extends BaseViewHolder<ExamBean> {
    TextView tv_primary_practice;
    SimpleDraweeView sdv_practice_type;

    public ExamViewHolder(ViewGroup parent , @LayoutRes int res) {
        super(parent , res);
        // The views are looked up once per holder, so repeated setData calls on a recycled row do
        // no further lookups.
        tv_primary_practice=$(R.id.tv_primary_practice);
        sdv_practice_type=$(R.id.sdv_practice_type);
    }

    @Override
    public void setData(ExamBean data) {
        super.setData(data);
        tv_primary_practice.setText(data.getName());
        // An stype other than 1, 2 or 3 clears the placeholder, so a recycled row does not keep
        // the image from its previous item.
        switch (data.stype) {
            // stype 1, 2 and 3 choose the music, painting and default type icons. Each icon is set
            // as the placeholder image of the drawee hierarchy.
            case 1:
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.icon_music_practice_type);
                break;
            case 2:
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.icon_painting_practice_type);

                break;
            case 3:
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.icon_default_practice_type);

                break;
            default:
                sdv_practice_type.getHierarchy().setPlaceholderImage((Drawable) null);
                break;
        }
    }
}
