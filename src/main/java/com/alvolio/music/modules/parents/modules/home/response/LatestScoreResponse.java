/*
 * Extends CallbackBaseResponse with a data field holding one LatestScoreBean, filled by
 * deserialization.
 */
package com.alvolio.music.modules.parents.modules.home.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.home.bean.LatestScoreBean;

public class LatestScoreResponse extends CallbackBaseResponse {
     public LatestScoreBean data;
}
