/*
 * Answer-sheet activity that shows the loaded paper in ScantronFragment and submits all answers
 * through the presenter. initData reads the paper, entry type, ids and unanswered count from the
 * intent bundle. The type then picks both the button label and the request that submit sends.
 * Tapping the button opens a confirm dialog, OK calls submit, and a success code in a presenter
 * callback moves on to UploadPerformanceActivity. A ScantronClickEvent, the back key or the
 * toolbar back icon each return RESULT_OK to the caller; only the click event adds an index.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragmentActivity;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.constants.ComeInTypeConstants;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.event.ScantronClickEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.presenter.IScantronPresenter;
import com.alvolio.music.modules.practice.presenter.ScantronPresenterImpl;
import com.alvolio.music.modules.practice.view.IScantronView;
import com.alvolio.music.modules.practice.vo.request.HomeworkRequest;
import com.alvolio.music.modules.practice.vo.request.PracticeSubmitRequest;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;
import com.alvolio.music.modules.practice.vo.request.SimulationSubmitRequest;
import com.alvolio.music.modules.practice.vo.response.HomeworkResponse;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.vo.response.PracticeSubmitResponse;
import com.alvolio.music.modules.practice.vo.response.ReviewResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

import java.util.List;
import java.util.Set;

/**
 * 答题卡
 */

public class ScantronActivity extends BaseFragmentActivity implements IScantronView, View.OnClickListener, OnClickOkListener, OnClickCancleListener, MyToolBar.OnBackNavigationIconClickListener {

    @Bind(R.id.tv_finish_for_result)
    TextView tv_finish_for_result;
    /**
     * Paper data whose questions map part index to question-type index to a list of beans;
     * getResult walks all three levels.
     */
    private LoadPracticesResponse.Data data;
    private int type;
    private String homeworkId;
    private String recordId;
    private IScantronPresenter iScantronPresenter;
    /**
     * Set only from the bundle and used only to choose the confirm message.
     */
    private int sum;//未答的题数
    /**
     * Built on the first tap and shown again with tag "yes" on later taps.
     */
    private DialogFragmentWithConfirm submitDialog;
    /**
     * Bundle practice_id, sent for simulation and review; the practice types send data.practice_id
     * instead.
     */
    private String practice_id;

    @Override
    protected void initEvent() {
        tv_finish_for_result.setOnClickListener(this);
        mToolbar.setOnBackNavigationIconClickListener(this);
    }


    /**
     * Serialises every answer as id:time:select entries joined by "|", in map iteration order;
     * e.g. bean 7 with time 12 and select A, then bean 9 with time 5 and select B, gives
     * "7:12:A|9:5:B".
     */
    private String getResult() {
        StringBuilder result = new StringBuilder();
        for (Integer partindex : data.questions.keySet()) {//试卷部分
            Set<Integer> questionTypekeys = data.questions.get(partindex).keySet();
            for (Integer questionTypeindex : questionTypekeys) {//题型
                List<PracticeBean> beans = data.questions.get(partindex).get(questionTypeindex);
                for (int j = 0; j < beans.size(); j++) {//题目
                    result.append(beans.get(j).id).append(":").append(beans.get(j).time).append(":").append(beans.get(j).select);
                    result.append("|");
                }
            }
        }
        // Removes the "|" after the last entry; this needs at least one question, since
        // deleteCharAt on an empty builder throws.
        result.deleteCharAt(result.length() - 1);
        MyLogUtil.d("ScantronActivity", result.toString());
        return result.toString();
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires a "bundle" extra on the starting intent; int keys that are absent read as 0, so
        // a missing sum gives the plain confirm message.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        data = bundle.getParcelable("data");
        type = bundle.getInt("type");
        homeworkId = bundle.getString("homeworkId");
        recordId = bundle.getString("recordId");
        practice_id = bundle.getString("practice_id");
        sum = bundle.getInt("sum");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_scantron);
    }

    @Override
    public void initPresenter() {
        iScantronPresenter = new ScantronPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        fragmentManager.beginTransaction().add(R.id.fl_scantron, ScantronFragment.newInstance(data)).commit();
        // Types 1006 and 1002 share labels with practice and homework, matching the grouping in
        // submit; any other type keeps the layout's button text.
        switch (type) {
            case ComeInTypeConstants.PRACTICE:
            case 1006:
                tv_finish_for_result.setText(R.string.finish_for_result);
                break;
            case ComeInTypeConstants.SIMULATION:
                tv_finish_for_result.setText(R.string.finish_simulation_for_result);
                break;
            case ComeInTypeConstants.HOMEWORKING:
            case 1002:
                tv_finish_for_result.setText(R.string.finish_homework_for_result);
                break;
            case ComeInTypeConstants.REVIEW:
                tv_finish_for_result.setText(R.string.finish_review_for_result);
                break;
        }
    }

    @Override
    protected void setFunctionsForFragment(BaseTestingFragment fragment, int index) {
    }


    //实操模式提交,模拟考试提交,考级提交
    @Override
    public void practiceSubmitCallback(PracticeSubmitResponse practiceSubmitResponse) {
        // Only code 0 counts as success; practice and simulation submits both end here because
        // both go through practiceSubmit.
        if (practiceSubmitResponse.code == 0) {
            showToast("答案提交成功");
            toUploadActivity();
        }
    }


    //作业提交
    @Override
    public void homeworkSubmitCallback(HomeworkResponse homeworkResponse) {
        if (homeworkResponse.code == 0) {
            showToast("答案提交成功");
            toUploadActivity();
        }
    }

    //复习提交
    @Override
    public void reviewSubmitCallback(ReviewResponse reviewResponse) {
        if (reviewResponse.code == 0) {
            showToast("答案提交成功");
            toUploadActivity();
        }
    }

    private void toUploadActivity() {
        Bundle args = new Bundle();
        args.putString("practice_id", data.practice_id);
        args.putString("homeworkId", homeworkId);
        args.putString("recordId", recordId);
        // For every type except PRACTICE and 1006, this replaces the data.practice_id entry put
        // above with the bundle's practice_id.
        if (type != ComeInTypeConstants.PRACTICE && type != 1006) args.putString("practice_id", practice_id);
        args.putInt("type", type);
        toActivity(UploadPerformanceActivity.class, args);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish_for_result:
                // Both branches share one dialog and differ only in the message built on first
                // use; with sum 3 the message names 3 unanswered questions.
                if (sum == 0) {
                    if (submitDialog == null) {
                        submitDialog = DialogHelp.showFragmentDialog(this, "是否确定提交当前成绩？", "确定", "取消", this, this, "yes");
                    } else {
                        submitDialog.show(fragmentManager, "yes");
                    }
                } else {
                    if (submitDialog == null) {
                        submitDialog = DialogHelp.showFragmentDialog(this, "您还有" + sum + "题未答，确定要提交成绩吗？", "确定", "取消", this, this, "yes");
                    } else {
                        submitDialog.show(fragmentManager, "yes");
                    }
                }
                break;
        }
    }

    @Override
    public void onClickCancle(String tag) {
    }

    @Override
    public void onCLickOk(String tag) {
        // Submission happens only after the user confirms; onClickCancle does nothing.
        submit();
    }

    private void submit() {
        int uid = StringUtils.parseInt(mLoginInfo.uid);
        // A type outside these cases sends no request and so never reaches the upload screen.
        switch (type) {
            case ComeInTypeConstants.PRACTICE:
            case 1006:
                iScantronPresenter.practiceSubmit(new PracticeSubmitRequest(uid, StringUtils.parseInt(data.practice_id), getResult()));
                break;
            case ComeInTypeConstants.SIMULATION:
                // Simulation uses the bundle's practice_id, while practice above uses the paper's
                // own id.
                iScantronPresenter.practiceSubmit(new SimulationSubmitRequest(uid, StringUtils.parseInt(practice_id), getResult()));
                break;
            case ComeInTypeConstants.HOMEWORKING:
            case 1002:
                // Homework sends the school id with the homework and record ids instead of a user
                // id.
                iScantronPresenter.homeworkSubmit(new HomeworkRequest(StringUtils.parseInt(mLoginInfo.school_id), homeworkId, recordId, getResult()));
                break;
            case ComeInTypeConstants.REVIEW:
                // Review sends only the practice id and the answers.
                iScantronPresenter.reviewSubmit(new ReviewRequest(StringUtils.parseInt(practice_id), getResult()));
                break;
        }
    }


    @Subscribe
    public void subscribeScantronClickEvent(ScantronClickEvent event) {
        // Returns the tapped question's index under "index" with RESULT_OK and closes the sheet.
        Intent data = new Intent();
        data.putExtra("index", event.index);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK, but its intent has no index extra, which is how it differs
        // from a question tap.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackNavigationIconClick() {
        // The toolbar back icon takes the same path as the system back key.
        onBackPressed();
    }
}
