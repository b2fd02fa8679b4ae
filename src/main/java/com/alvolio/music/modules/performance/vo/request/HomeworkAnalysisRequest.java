package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * Homework result analysis; the parameters are the fields of the subclass used.
 */
public class HomeworkAnalysisRequest extends BaseRequest {
}
