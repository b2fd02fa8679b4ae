package com.alvolio.music.modules.main.vo.request;

import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.modules.main.beans.HomePageBean;

/**
 * The home page counters of one student, as kept on this device.
 */
public class HomePageBeanRequest extends BaseRequest {
    public String uid;
    public HomePageBean homePageBean;
}
