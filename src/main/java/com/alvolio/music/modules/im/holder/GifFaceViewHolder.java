/*
 * Shows one GIF face entry as its file name plus a still thumbnail taken from frame 0 of its
 * GifDrawable, so the grid does not animate.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.GifFaceBean;

public class GifFaceViewHolder extends BaseViewHolder<GifFaceBean> {
    ImageView iv_face;
    TextView text_face_name;

    public GifFaceViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        iv_face=$(R.id.iv_face);
        text_face_name=$(R.id.text_face_name);
    }

    @Override
    public void setData(GifFaceBean data) {
        super.setData(data);
        text_face_name.setText(data.getFileName());

        iv_face.setImageBitmap(data.getGifDrawable().seekToFrameAndGet(0));
    }
}
