package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * Asks for the rankings of one classroom-PK question.
 */
public class GetAnalysisBillRequest extends BaseRequest {
    public int question_id;
}
