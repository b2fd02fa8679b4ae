/*
 * Carries one QuestionMessageBean in data, not a list; the field is null until assigned.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QuestionMessageBean;

public class GetQaMessageResponse extends CallbackBaseResponse {
    public QuestionMessageBean data;
}
