/*
 * Keeps a single choice across RadioButtons nested anywhere in its tree. When inflation finishes
 * it walks the tree and gives each button a listener; when a button becomes checked, checkOnly
 * unchecks all the others and the button's id is then reported to the group's listener. checkOnly
 * sets updating around its loop, so the check changes it makes return early instead of recursing
 * and notifying again.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * RadioGroup whose buttons may sit in nested rows: checking one button unchecks every other
 * RadioButton inside it, at any depth.
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener onCheckedChangeListener;
    // Set while this group changes buttons itself, so their callbacks don't loop back.
    private boolean updating;

    public MyRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only buttons present when inflation finishes get a listener; checkOnly still unchecks
        // buttons added later, but checking one of them does not clear the others.
        for (RadioButton rb : buttons()) {
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecked events are ignored, so one choice yields one notification, from
                    // the button that became checked.
                    if (updating || !isChecked) {
                        return;
                    }
                    checkOnly(buttonView.getId());
                    if (onCheckedChangeListener != null) {
                        onCheckedChangeListener.onCheckedChanged(MyRadioGroup.this, buttonView.getId());
                    }
                }
            });
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Checks the button with this id, and unchecks the others, without telling the listener.
     */
    public void setCheckWithoutNotif(int id) {
        checkOnly(id);
    }

    private void checkOnly(int id) {
        updating = true;
        for (RadioButton rb : buttons()) {
            // Buttons are matched by id, so each needs its own; an id that no button has unchecks
            // them all.
            rb.setChecked(rb.getId() == id);
        }
        updating = false;
    }

    /**
     * The list is built again on each call, in depth-first child order.
     */
    private List<RadioButton> buttons() {
        List<RadioButton> list = new ArrayList<RadioButton>();
        collect(this, list);
        return list;
    }

    private static void collect(ViewGroup group, List<RadioButton> list) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                list.add((RadioButton) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, list);
            }
        }
    }
}
