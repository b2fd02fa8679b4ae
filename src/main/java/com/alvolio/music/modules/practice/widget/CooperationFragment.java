/*
 * Configures the shared testing base for cooperation singing: the practice type, the layout, and
 * the background and accompaniment file URLs. initData parses a CooperationAnswer from
 * practiceBean's JSON into mAnswer. Both URL getters then read their fields from mAnswer.
 */
package com.alvolio.music.modules.practice.widget;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.modules.practice.beans.CooperationAnswer;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;
import com.alvolio.music.utils.CommonUtils;

/**
 * Description: 合作
 */
public class CooperationFragment extends BaseTestingFragment<CooperationAnswer> {
    @Override
    protected int getPracticeTypeConstants() {
        return PracticeTypeConstants.COOPERATION_SING;
    }

    /**
     * 说明：获取下载链接
     */
    @Override
    protected String getDownloadUrl() {
        // Depends on initData having already filled mAnswer.
        return mAnswer.background_file;
    }

    /**
     * 说明：生成下载信息
     */
    @Override
    protected void generateDownloadBean(String url) {
        // Uses the same COOPERATION_SING as getPracticeTypeConstants, with the inherited fileName.
        downloadBean = new DownloadBean(url, fileName, PracticeTypeConstants.COOPERATION_SING);
    }

    /**
     * 说明：获取伴奏文件url
     */
    @Override
    protected String getBanzouUrl() {
        return mAnswer.banzou_file;
    }

    /**
     * Left empty, so no performance setup is added beyond the base class.
     */
    @Override
    protected void initPerformanceBySubClass() {
    }

    /**
     * 说明：获取布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_cooperation;
    }

    /**
     * 说明：初始化答案数据
     */
    @Override
    public void initData() {
        // Runs the base setup before practiceBean's JSON is parsed.
        super.initData();
        // 按类型选择答案来源
        if (mActivity.getType() == 5) {
            // When the activity type is 5, the JSON comes from question_answer; any other type
            // parses answer instead.
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, CooperationAnswer.class);
        } else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, CooperationAnswer.class);
        }
    }

    @Override
    public void initView() {
        super.initView();
    }
}
