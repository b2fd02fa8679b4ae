/*
 * Response body carrying the available exam packages as ExamBean entries in data.
 */
package com.alvolio.music.modules.simulation.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.simulation.beans.ExamBean;

import java.util.List;

public class GetExamPackageResponse extends CallbackBaseResponse {
    public List<ExamBean> data;
}
