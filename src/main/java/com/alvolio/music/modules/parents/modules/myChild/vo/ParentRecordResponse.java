/*
 * Response wrapper whose data field is a list of ParentPracticeBean items.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.myChild.bean.ParentPracticeBean;

import java.util.List;

public class ParentRecordResponse  extends CallbackBaseResponse{

    public List<ParentPracticeBean> data;

}
