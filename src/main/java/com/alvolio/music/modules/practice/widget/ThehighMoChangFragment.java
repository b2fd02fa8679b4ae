/*
 * Shows a "the high" practice item: initData deserializes a TheHighAnswer from practiceBean, and
 * the overrides give the base class the matching practice type, layout and background_file. That
 * file serves as both the download and the accompaniment URL. When time runs out, only the timer
 * is cleared.
 */
package com.alvolio.music.modules.practice.widget;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;
import com.alvolio.music.modules.practice.beans.TheHighAnswer;
import com.alvolio.music.utils.CommonUtils;

public class ThehighMoChangFragment extends BaseTestingFragment<TheHighAnswer> {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_thehigh_mo_chang;
    }

    @Override
    protected int getPracticeTypeConstants() {
        return PracticeTypeConstants.THE_HIGH_MOCHANG;
    }

    @Override
    protected String getDownloadUrl() {
        return mAnswer.background_file;
    }

    @Override
    protected void generateDownloadBean(String url) {
        downloadBean = new DownloadBean(url, fileName, PracticeTypeConstants.THE_HIGH_MOCHANG);
    }

    @Override
    public void initData() {
        super.initData();
        // getType() of 5 reads question_answer; any other type reads answer.
        if (mActivity.getType() == 5) {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, TheHighAnswer.class);
        } else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, TheHighAnswer.class);
        }
    }

    @Override
    protected void initPerformanceBySubClass() {
    }


    @Override
    protected String getBanzouUrl() {
        // As in SnippetFragment, accompaniment and download share background_file.
        return mAnswer.background_file;
    }

    @Override
    public void timeEnd() {
        // This override does not call super.timeEnd(), so for this fragment the end of time only
        // clears tb_time_remaining.
        tb_time_remaining.clearTimer();
    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {
        super.subscribeSubmitEvent(event);
    }
}
