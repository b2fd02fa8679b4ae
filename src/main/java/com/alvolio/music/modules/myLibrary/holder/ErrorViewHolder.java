/*
 * Row holder that shows one PracticeBean as a line of text in the layout it is given.
 */
package com.alvolio.music.modules.myLibrary.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.utils.StringUtils;

public class ErrorViewHolder extends BaseViewHolder<PracticeBean> {
    TextView tv_content;

    public ErrorViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        // The text view is looked up once per holder, so every later call to setData reuses it.
        tv_content = $(R.id.tv_content);
    }

    @Override
    public void setData(PracticeBean data) {
        super.setData(data);
        // The question content is passed through StringUtils.dealImg, and the result becomes the
        // row text.
        tv_content.setText(StringUtils.dealImg(data.content));
    }
}
