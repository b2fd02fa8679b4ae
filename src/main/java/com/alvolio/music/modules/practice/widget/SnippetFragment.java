/*
 * Shows a snippet practice item: initData deserializes a SnippetAnswer from practiceBean, and the
 * overrides hand the base class the snippet practice type, the layout and the answer's
 * background_file. That file serves as both the download URL and the accompaniment URL.
 */
package com.alvolio.music.modules.practice.widget;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;
import com.alvolio.music.modules.practice.beans.SnippetAnswer;
import com.alvolio.music.utils.CommonUtils;

public class SnippetFragment extends BaseTestingFragment<SnippetAnswer> {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_snippet;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    protected int getPracticeTypeConstants() {
        return PracticeTypeConstants.SNIPPET;
    }


    @Override
    protected String getDownloadUrl() {
        return mAnswer.background_file;
    }

    @Override
    protected void generateDownloadBean(String url) {
        downloadBean = new DownloadBean(url, fileName, PracticeTypeConstants.SNIPPET);
    }

    @Override
    protected String getBanzouUrl() {
        // Unlike SingFragment, the accompaniment is the same background_file that is downloaded.
        return mAnswer.background_file;
    }

    @Override
    public void initData() {
        super.initData();
        // When getType() returns 5 the answer is read from question_answer; otherwise it is read
        // from answer.
        if (mActivity.getType() == 5) {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, SnippetAnswer.class);
        } else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, SnippetAnswer.class);
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void initPerformanceBySubClass() {

    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {
        super.subscribeSubmitEvent(event);
    }
}
