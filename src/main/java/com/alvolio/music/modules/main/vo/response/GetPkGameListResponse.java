/*
 * Response for the PK game list: the common callback response fields plus a list of PkBean entries
 * in data.
 */
package com.alvolio.music.modules.main.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.main.beans.PkBean;

import java.util.List;

public class GetPkGameListResponse extends CallbackBaseResponse {

    public List<PkBean> data;

}
