/*
 * Home ads reply: the inherited base fields plus the ad entries as a list in data.
 */
package com.alvolio.music.modules.parents.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.bean.HomeAdsBean;

import java.util.List;

public class GetHomeAdsDataResponse extends CallbackBaseResponse {

    public List<HomeAdsBean> data;

}
