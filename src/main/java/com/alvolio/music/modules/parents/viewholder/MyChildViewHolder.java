/*
 * Binds a MyChildBean into a list row by showing its content text in text_content.
 */
package com.alvolio.music.modules.parents.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.bean.MyChildBean;

public class MyChildViewHolder extends BaseViewHolder<MyChildBean> {


    /**
     * Initialised after super(parent, res) returns, because Java runs field initialisers once the
     * superclass constructor finishes.
     */
    TextView text_content=$(R.id.text_content);

    Context context;


    public MyChildViewHolder(Context context, ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        this.context=context;

    }

    @Override
    public void setData(MyChildBean data) {
        super.setData(data);

        text_content.setText(data.content);

    }


}
