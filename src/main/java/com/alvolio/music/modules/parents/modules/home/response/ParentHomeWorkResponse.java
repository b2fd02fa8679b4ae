/*
 * Extends CallbackBaseResponse with data as a list of HomeWorkBean entries, delivered to the view
 * by ParentHomeWorkPresenterImpl.
 */
package com.alvolio.music.modules.parents.modules.home.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.home.bean.HomeWorkBean;

import java.util.List;

public class ParentHomeWorkResponse extends CallbackBaseResponse {
    public List<HomeWorkBean> data;
}
