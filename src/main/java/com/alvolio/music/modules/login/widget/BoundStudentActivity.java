/*
 * Lets a signed-in parent link a student: the parent picks a school through SearchSchoolActivity
 * and types the student's name and number, and dealBound checks these before the presenter sends a
 * ParentBindStudentRequest. On a successful reply the student becomes a ChildBean, is made current
 * if none is, and is saved to the local database. The screen then either opens PHomeActivity or
 * posts BoundChildEvent, and finishes. canJump, read from the launching intent, decides both
 * whether the skip button shows and which of those two exits is taken.
 */
package com.alvolio.music.modules.login.widget;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.event.parents.BoundChildEvent;
import com.alvolio.music.modules.parents.PHomeActivity;
import com.alvolio.music.modules.parents.bean.ChildBean;
import com.alvolio.music.modules.parents.modules.mine.presenter.IParentBindStudentPresenter;
import com.alvolio.music.modules.parents.modules.mine.presenter.impl.ParentBindStudentPresenterImpl;
import com.alvolio.music.modules.parents.modules.mine.request.ParentBindStudentRequest;
import com.alvolio.music.modules.parents.modules.mine.response.ParentBindStudentResponse;
import com.alvolio.music.modules.parents.modules.mine.view.IParentBindStudentView;
import com.alvolio.music.modules.parents.modules.mine.widget.SearchSchoolActivity;
import com.alvolio.music.modules.parents.presenter.GetBoundedStudents;
import com.alvolio.music.modules.personal.beans.SchoolBean;
import com.alvolio.music.utils.StringUtils;

/**
 * @Description 关联学生
 */

public class BoundStudentActivity extends StudentBaseActivity implements IParentBindStudentView {

    @Bind(R.id.et_school)
    TextView et_school;
    @Bind(R.id.et_name)
    CustomeEditText et_name;
    @Bind(R.id.et_stu_no)
    CustomeEditText et_stu_no;
    @Bind(R.id.tv_jump)
    TextView tv_jump;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the school search result.
     */
    private static final int REQ_SEARCH_SCHOOL = 1;
    private IParentBindStudentPresenter mIParentBindStudentPresenter;
    /**
     * Set only from the school search result; dealBound refuses to send while it is null, and
     * mapper2ChildBean reads its name.
     */
    private SchoolBean selectedSchool;
    /**
     * False unless the launching intent's "bundle" extra sets canJump to true.
     */
    private boolean canJump;
    /**
     * Local database opened in initData and used to store the bound child.
     */
    private DbUtils pDB;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        super.initView();
        // canJump is set in initData, so the skip button stays visible only if initData has
        // already run when this check is made.
        if (!canJump) {
            tv_jump.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        pDB = DBUtil.initPDb(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            canJump = bundle.getBoolean("canJump", false);
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_bound_student);
    }

    @Override
    public void initPresenter() {
        mIParentBindStudentPresenter = new ParentBindStudentPresenterImpl(this);
    }

    @OnClick({R.id.tv_jump, R.id.ll_school,R.id.tv_bound})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_school:
                Intent intent = new Intent();
                intent.setClass(BoundStudentActivity.this, SearchSchoolActivity.class);
                startActivityForResult(intent, REQ_SEARCH_SCHOOL);
                break;
            case R.id.tv_bound:
               dealBound();
                break;
            case R.id.tv_jump:
                // Skipping goes straight to the home screen and closes this one without binding a
                // student.
                toActivity(PHomeActivity.class);
                finish();
                break;
        }
    }

    private void dealBound() {
        // Checks run in order, and only the first missing input is reported. For example, with a
        // school chosen but the name empty, only the name prompt shows and nothing is sent.
        if (selectedSchool==null){
            showToast("请选择学校");
        }else if (StringUtils.isEmpty(et_name.getText().toString())){
            showToast("请输入要绑定的学生姓名");
        }else if (StringUtils.isEmpty(et_stu_no.getText().toString())){
            showToast("请输入要绑定的学生学号");
        }else{
            ParentBindStudentRequest pbsre = new ParentBindStudentRequest();
            pbsre.parent_id= AppContext.getUserId();
            pbsre.school_id=selectedSchool.id;
            pbsre.student_name=et_name.getText().toString();
            pbsre.system_no=et_stu_no.getText().toString();

            mIParentBindStudentPresenter.parentBindStudent(pbsre);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handled whenever data is present, whatever the resultCode.
        if (data != null)
            switch (requestCode) {
                case REQ_SEARCH_SCHOOL:
                    // The picked school arrives as a Parcelable under the key "school".
                    selectedSchool = data.getParcelableExtra("school");
                    et_school.setText(selectedSchool.name);
                    et_school.setTextColor(Color.BLACK);
                    break;
                default:
                    break;
            }
    }

    @Override
    public void getParentBindStudentCallback(ParentBindStudentResponse response) {
        // A non-zero code shows the server's msg and keeps this screen open.
        if (response.code == 0) {
            ChildBean childBean = mapper2ChildBean(response.data);
            try {
                // If no current student exists, the newly bound one becomes current: it is flagged
                // isCurr=1, set in AppContext and recorded through GetBoundedStudents, before the
                // general save below.
                if (AppContext.getInstance().getCurrStudent()==null){
                    childBean.isCurr=1;
                    AppContext.getInstance().setCurrStudent(childBean);
                    new GetBoundedStudents(this).saveOrUpdateCurrChild(AppContext.getUserId(),childBean.student_id);
                }

                pDB.saveOrUpdate(childBean);
            } catch (DbException e) {
                e.printStackTrace();
                showToast("保存学生信息失败");
            }
            // With canJump the home screen is opened; otherwise a BoundChildEvent is posted
            // through sendEvent.
            if (canJump) {
                toActivity(PHomeActivity.class);
            } else {
                sendEvent(new BoundChildEvent());
            }
            finish();
        } else {
            showToast(response.msg);
        }
    }

    private ChildBean mapper2ChildBean(ParentBindStudentResponse.DataBean dataBean) {
        ChildBean cb = new ChildBean();
        cb.create_time = dataBean.create_time;
        cb.head_img = dataBean.head_img;
        cb.sex = dataBean.sex;
        // The response's id goes to m_student_id, while its separate student_id field fills
        // student_id.
        cb.m_student_id = dataBean.id;
        cb.name = dataBean.name;
        // parent_id comes from the signed-in user rather than the response, stored as a string.
        cb.parent_id = String.valueOf(AppContext.getUserId());
        cb.school_id = dataBean.school_id;
        // The school name comes from the school picked on this screen, not from the response.
        cb.school_name = selectedSchool.name;
        cb.student_no = dataBean.student_no;
        cb.state = dataBean.state;
        cb.student_id = dataBean.student_id;
        cb.art_teacher_name = dataBean.art_teacher_name;
        cb.music_teacher_name = dataBean.music_teacher_name;
        cb.art_week_study=dataBean.art_week_study;
        cb.music_week_study = dataBean.music_week_study;
        cb.system_account =  dataBean.system_account;
        cb.grade = StringUtils.parseInt(dataBean.grade);
        cb.room = dataBean.room;
        cb.homework_num=dataBean.homework_num;
        cb.last_exam_score=dataBean.last_exam_score;
        return cb;
    }

    @Override
    public void getParentBindStudentErrorCallback(int code) {

    }
}
