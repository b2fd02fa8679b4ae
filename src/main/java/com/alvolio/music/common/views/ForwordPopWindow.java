/*
 * Confirmation popup for forwarding: initPopWindow inflates the content and wires its buttons,
 * updateForwardList writes the target names, and show centres the full-screen popup over the
 * parent. initPopWindow has to run first, because it sets the content view and tv_forward_names.
 * Cancel only closes the popup; send closes it and posts one ForwardEvent carrying fromType on the
 * shared bus.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ForwardEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.ForwardBean;

import java.util.List;

/**
 * Asks to confirm a forward: it names the chosen targets, and 发送 posts a ForwardEvent with the
 * page's fromType, which that page answers by sending the message.
 */
public class ForwordPopWindow extends PopupWindow {

    private final Context context;
    private final int fromType;
    private TextView tv_forward_names;

    public ForwordPopWindow(Context context, int fromType, ChatBean chatBean) {
        super(context);
        this.context = context;
        this.fromType = fromType;
    }

    public void initPopWindow() {
        View root = LayoutInflater.from(context).inflate(R.layout.views_popup_forward, null);
        tv_forward_names = (TextView) root.findViewById(R.id.tv_forward_names);
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ForwardEvent event = new ForwardEvent();
                event.fromType = fromType;
                BusProvider.getBusInstance().post(event);
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take touches and the back key, so it can close without either
        // button.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void updateForwardList(List<ForwardBean> beanList) {
        StringBuilder names = new StringBuilder();
        for (ForwardBean bean : beanList) {
            if (names.length() > 0) {
                // Names are joined with "、", e.g. "A", "B", "C" give "A、B、C"; an empty list leaves
                // the text empty.
                names.append("、");
            }
            names.append(bean.getName());
        }
        tv_forward_names.setText(names);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
