/*
 * Shows a popup for picking a school grade and a semester, keeps the choice in the grade and
 * semester fields, and reports taps and closing through two listeners supplied by the caller. The
 * constructor inflates the layout through the parent, makes the optional rows visible, checks the
 * buttons that match the passed values and only then attaches the change listeners. Button changes
 * write back into the fields through dealSelectedGrade and dealSelectedSemester, and the caller
 * reads them with getGrade and getSemester. show brings the buttons back in line with new values
 * each time the popup is reopened.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvolio.music.R;

public class GradeSemesterPopupWindow extends CustomPopupWindow {

    View v_line;

    TextView tv_grade;

    View view_dismiss;

    TextView tv_ensure;

    RadioGroup rg_semester_selector;
    MyRadioGroup rg_grade_selector;

    //grade的值1-3对应七至九年级，4-9对应一至六年级
    private int grade;
    //semester的值[1,2]分别对应上下学期
    private int semester;

    /**
     * Must be set through setOnDismissListener1 before the popup is dismissed, because the dismiss
     * handler calls it without a null check.
     */
    public OnDismissListener1 onDismissListener1;

    public GradeSemesterPopupWindow(Context context, int grade, int semester) {
        super(context, R.layout.grade_semester);
        this.grade = grade;
        this.semester = semester;
        v_line=mRootView.findViewById(R.id.v_line);
        tv_grade=(TextView)mRootView.findViewById(R.id.tv_grade);
        view_dismiss = mRootView.findViewById(R.id.view_dismiss);
        tv_ensure=(TextView)mRootView.findViewById(R.id.tv_ensure);
        rg_semester_selector = (RadioGroup) mRootView.findViewById(R.id.rg_semester_selector);
        rg_grade_selector = (MyRadioGroup) mRootView.findViewById(R.id.rg_grade_selector);

        v_line.setVisibility(View.VISIBLE);
        tv_grade.setVisibility(View.VISIBLE);
        rg_semester_selector.setVisibility(View.VISIBLE);
        tv_ensure.setVisibility(View.VISIBLE);
        setAnimationStyle(R.style.grade_select_animation);
        // Every dismissal, including a tap on view_dismiss, ends here; the caller is notified
        // before closePopupWindow runs.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onDismissListener1.onPopupDismiss();
                closePopupWindow();
            }
        });

        view_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The buttons are checked before initEvent attaches listeners, so this first check does
        // not feed back into the fields, which already hold the same values from the arguments.
        initRadioGroup(grade, semester);
        initEvent();
    }

    /**
     * Maps the stored codes onto buttons: for example, grade 5 checks rb_grade_2 and semester 2
     * checks the second child of the semester group. A grade outside 1 to 9, or a semester other
     * than 1 or 2, leaves that group as it was.
     */
    private void initRadioGroup(int grade, int semester){
        switch (grade){
            case 1:{
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_7);
            }break;
            case 2:{
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_8);
            }break;
            case 3:{
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_9);
            }break;
            case 4:{
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_1);
            }break;
            case 5:{
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_2);
            }break;
            case 6:{
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_3);
            }break;
            case 7:{
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_4);
            }break;
            case 8:{
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_5);
            }break;
            case 9:{
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_6);
            }break;
        }
        // getChildAt(semester - 1) relies on the semester group's first two children being its two
        // RadioButtons, in that order.
        if(semester == 1 || semester == 2){
            ((RadioButton)rg_semester_selector.getChildAt(semester - 1)).setChecked(true);
        }
    }

    private void initEvent() {

        rg_grade_selector.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                dealSelectedGrade(checkedId) ;
            }
        });

        rg_semester_selector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches neither button yields 1, so semester stays at 1 or 2.
                semester = dealSelectedSemester(checkedId);
            }
        });

        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ensure tap only signals the caller, who reads the choice back through
                // getGrade and getSemester; setOnEnsureClickListener must have been called first.
                onEnsureClickListener.onClickEnsure();
            }
        });
    }

    private int dealSelectedSemester(int id) {

        int ret = 1;
        switch (id){
            case R.id.rb_sem_1:
                ret=1;
                break;
            case R.id.rb_sem_2:
                ret=2;
                break;
        }
        return ret;
    }

    /**
     * Inverse of the mapping in initRadioGroup: rb_grade_7 to rb_grade_9 give 1 to 3 and
     * rb_grade_1 to rb_grade_6 give 4 to 9, so grade 5 goes to rb_grade_2 and comes back as 5.
     * Unknown ids leave grade unchanged.
     */
    private void dealSelectedGrade(int checkedId) {
        switch (checkedId) {
            case R.id.rb_grade_1:
                grade = 4;
                break;
            case R.id.rb_grade_2:
                grade = 5;
                break;
            case R.id.rb_grade_3:
                grade = 6;
                break;
            case R.id.rb_grade_4:
                grade = 7;
                break;
            case R.id.rb_grade_5:
                grade = 8;
                break;
            case R.id.rb_grade_6:
                grade = 9;
                break;
            case R.id.rb_grade_7:
                grade = 1;
                break;
            case R.id.rb_grade_8:
                grade = 2;
                break;
            case R.id.rb_grade_9:
                grade = 3;
                break;
        }
    }

    @Override
    protected void setBackground() {
        setBack();
    }

    public void setOnDismissListener1(OnDismissListener1 onDismissListener1){
        this.onDismissListener1 = onDismissListener1;
    }

    /**
     * Re-syncs the buttons with the passed values before anchoring the popup below the view. The
     * grade field is assigned from the passed grade here.
     */
    public void show(View view, int grade, int semester){
        this.grade = grade;
        // The semester listener is attached by now, so checking a different semester button here
        // also updates the semester field; grade was assigned directly just above.
        initRadioGroup(grade, semester);
        showAsDropDown(view);
    }

    public int getGrade() {
        return grade;
    }

    /**
     * Changes the field only; the buttons are not re-checked.
     */
    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getSemester() {
        return semester;
    }

    public void setSemester(int semester) {
        this.semester = semester;
    }

    public interface OnDismissListener1{
        public void onPopupDismiss();
    }

    public interface OnEnsureClickListener{
        public void onClickEnsure();
    }

    public OnEnsureClickListener onEnsureClickListener;

    public void setOnEnsureClickListener(OnEnsureClickListener onEnsureClickListener){
        this.onEnsureClickListener = onEnsureClickListener;
    }
}
