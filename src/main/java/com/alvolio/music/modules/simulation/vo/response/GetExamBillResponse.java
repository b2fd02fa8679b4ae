/*
 * Response body whose data field holds the exam bill entries returned for the paper list request.
 */
package com.alvolio.music.modules.simulation.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.simulation.beans.ExamBillBean;

import java.util.List;

public class GetExamBillResponse extends CallbackBaseResponse {
    public List<ExamBillBean> data;
}
