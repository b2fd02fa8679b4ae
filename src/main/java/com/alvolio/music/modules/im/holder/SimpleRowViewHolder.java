/*
 * Base holder for chat list rows. It finds the head image and the two text views once. Subclasses
 * pass each item's values to show, which loads the head with the sex, sets the name and hides the
 * second line when it is empty.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;
import com.easyrecyclerview.adapter.BaseViewHolder;

/**
 * A list row of the chat screens: head, name and a second line (hidden when empty).
 */
public abstract class SimpleRowViewHolder<T> extends BaseViewHolder<T> {
    protected ImageView iv_head;
    protected TextView tv_name;
    protected TextView tv_content;

    public SimpleRowViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        iv_head = $(R.id.iv_head);
        tv_name = $(R.id.tv_name);
        tv_content = $(R.id.tv_content);
    }

    protected void show(String head, String sex, String name, String content) {
        ImageLoaderUtils.displayFriendHeaderByGlide(getContext(), head, sex, iv_head);
        tv_name.setText(name);
        tv_content.setText(content);
        // Uses GONE rather than INVISIBLE, so a row without content takes no space for that line.
        tv_content.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }
}
