package com.alvolio.music.modules.main.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.main.beans.HomePageBean;

/**
 * 首页数据 (GETHOMEPAGEDATA): the counters of the logged-in student.
 */
public class GetHomePageDataResponse extends CallbackBaseResponse {
    public HomePageBean data;
}
