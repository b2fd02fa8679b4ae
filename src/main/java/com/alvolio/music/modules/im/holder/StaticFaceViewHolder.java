/*
 * Binds one face entry to a grid item. The entry's index is used directly as an image resource id,
 * and the value -1 marks a delete slot that shows the delete icon over an empty face image.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.FaceBean;

public class StaticFaceViewHolder extends BaseViewHolder<FaceBean> {
    ImageView iv_face;
    ImageView iv_face_delete;
    public StaticFaceViewHolder(ViewGroup viewGroup, @LayoutRes int res) {
        super(viewGroup, res);
        iv_face = $(R.id.iv_face);
        iv_face_delete = $(R.id.iv_face_delete);

    }

    @Override
    public void setData(FaceBean data) {
        super.setData(data);
        // Makes the item visible on every bind, so a recycled item is shown whatever visibility it
        // had before.
        itemView.setVisibility(View.VISIBLE);
        if(data.index==-1){
            // Clears the face image so a recycled item does not keep the face from its previous
            // entry.
            iv_face.setImageDrawable(null);
            iv_face_delete.setVisibility(View.VISIBLE);
        }else{
            iv_face.setImageResource(data.index);
            iv_face_delete.setVisibility(View.GONE);
        }
    }

}
