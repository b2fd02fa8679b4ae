package com.alvolio.music.common.views;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.alvolio.music.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with one check box per textbook unit (the array views_units). It opens with the
 * given units checked; getSelectedUnits lists the checked ones in unit order.
 */
public class SelectUnitPopupWindow extends SelectPopupWindow1 {

    public static class CheckBoxBean {
        /** Zero-based unit number. */
        public int index;
        /** Unit name, e.g. "一" for 第一单元. */
        public String unitName;

        public CheckBoxBean(int index, String unitName) {
            this.index = index;
            this.unitName = unitName;
        }
    }

    private final List<CheckBox> boxes = new ArrayList<CheckBox>();
    private final String[] units;

    /**
     * The layout must hold ll_units besides tv_popup, tv_ensure and tv_cancel; checked may be
     * null.
     */
    public SelectUnitPopupWindow(Activity context, int layoutRes, List<CheckBoxBean> checked) {
        super(context, layoutRes);
        setType("选择单元");
        units = context.getResources().getStringArray(R.array.views_units);
        LinearLayout ll_units = (LinearLayout) mRootView.findViewById(R.id.ll_units);
        for (int i = 0; i < units.length; i++) {
            CheckBox box = new CheckBox(context);
            box.setText("第" + units[i] + "单元");
            if (checked != null) {
                for (CheckBoxBean c : checked) {
                    if (c.index == i) {
                        box.setChecked(true);
                    }
                }
            }
            boxes.add(box);
            ll_units.addView(box);
        }
    }

    public List<CheckBoxBean> getSelectedUnits() {
        List<CheckBoxBean> list = new ArrayList<CheckBoxBean>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                list.add(new CheckBoxBean(i, units[i]));
            }
        }
        return list;
    }
}
