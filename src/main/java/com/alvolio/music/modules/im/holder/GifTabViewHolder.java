/*
 * Draws one GIF package tab. A nonzero getGifTabRes is used as a bundled icon; otherwise the png
 * "yes" or "no" URL is loaded, depending on isHasLocalGif. A checked tab gets a #f0f0f0 background
 * and any other tab gets white.
 */
package com.alvolio.music.modules.im.holder;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.PackageBean;
import com.alvolio.music.utils.ImageLoaderUtils;

public class GifTabViewHolder extends BaseViewHolder<PackageBean> {
    ImageView mSimpleDraweeView;
    RelativeLayout rl_tab;
    public GifTabViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        mSimpleDraweeView = $(R.id.image_tab);
        rl_tab=$(R.id.rl_tab);


    }

    @Override
    public void setData(PackageBean data) {
        super.setData(data);
        rl_tab.setBackgroundColor(Color.parseColor("#ffffff"));
        // A resource id of 0 means no bundled icon, so the remote png is used instead.
        if(data.getGifTabRes()!=0){
            mSimpleDraweeView.setBackgroundResource(data.getGifTabRes());
        }else {
            if (data.isHasLocalGif()){
                ImageLoaderUtils.displayImageByGlide(getContext(),data.getPng().getYes(),mSimpleDraweeView);
            }else{
                ImageLoaderUtils.displayImageByGlide(getContext(),data.getPng().getNo(),mSimpleDraweeView);
            }
        }
        if(data.isCheck()){
            rl_tab.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }else{
            rl_tab.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }
}
