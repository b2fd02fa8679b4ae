/*
 * Response wrapper whose data field holds a list of ChuangGuanRecordBean items, on top of the
 * CallbackBaseResponse fields.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.myChild.bean.ChuangGuanRecordBean;

import java.util.List;

public class ChuangGuanRecordResponse extends CallbackBaseResponse {

    public List<ChuangGuanRecordBean> data;

}
