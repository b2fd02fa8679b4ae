/*
 * Carries one QaAnswerReplayBean in data rather than a list; the field is null until assigned.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.parentZone.bean.QaAnswerReplayBean;

public class GetMoreCommitResponse extends CallbackBaseResponse {
    public QaAnswerReplayBean data;
}
