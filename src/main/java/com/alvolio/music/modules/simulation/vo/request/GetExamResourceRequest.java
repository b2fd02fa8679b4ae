package com.alvolio.music.modules.simulation.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 获取考试内容
 */

public class GetExamResourceRequest extends BaseRequest {
    /**
     * Filled from the tapped row's id in ExamActivity before the resource request is sent.
     */
    public int paper_id;
}
