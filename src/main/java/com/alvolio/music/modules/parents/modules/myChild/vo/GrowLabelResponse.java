/*
 * Response wrapper whose data is nested: an outer list whose elements are lists of LabelBeanNew.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.parents.modules.myChild.bean.LabelBeanNew;

import java.util.List;

public class GrowLabelResponse  extends CallbackBaseResponse{

    public List<List<LabelBeanNew>> data;

}
