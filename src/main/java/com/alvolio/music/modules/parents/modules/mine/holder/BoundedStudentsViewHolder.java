/*
 * Fills one bound-student row from a ChildBean by copying the name, school name and student number
 * into three text views. It has no click handling and no conditional display.
 */
package com.alvolio.music.modules.parents.modules.mine.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.parents.bean.ChildBean;

/**
 * className：BoundedStudentsViewHolder
 */
public class BoundedStudentsViewHolder extends BaseViewHolder<ChildBean> {
    TextView tv_name = $(R.id.tv_name);

    TextView tv_student_no = $(R.id.tv_student_no);

    TextView tv_school_name = $(R.id.tv_school_name);

    public BoundedStudentsViewHolder(ViewGroup parent, @LayoutRes int id) {
        super(parent, id);
    }


    @Override
    public void setData(ChildBean data) {
        super.setData(data);

        // Every bind overwrites all three text views, so a recycled row never shows text left over
        // from another child.
        tv_name.setText(data.name);

        tv_school_name.setText(data.school_name);
        tv_student_no.setText(data.student_no);
    }
}
