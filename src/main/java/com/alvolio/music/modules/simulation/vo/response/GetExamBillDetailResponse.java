package com.alvolio.music.modules.simulation.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.simulation.beans.ExamBillDetailBean;

import java.util.List;

/**
 * A paper's class ranking, best score first.
 */
public class GetExamBillDetailResponse extends CallbackBaseResponse {
    public List<ExamBillDetailBean> data;
}
