/*
 * School search reply, deserialized in SearchSchoolPresenterImpl before it reaches the view.
 */
package com.alvolio.music.modules.parents.modules.mine.response;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.personal.beans.SchoolBean;

import java.util.List;

public class SearchSchoolResponse extends BaseResponse {


    /**
     * One SchoolBean for each matching school, read from the JSON data field.
     */
    public List<SchoolBean> data;
}
