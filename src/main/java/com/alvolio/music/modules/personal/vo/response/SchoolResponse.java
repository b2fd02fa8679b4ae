package com.alvolio.music.modules.personal.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.personal.beans.SchoolBean;

import java.util.List;

/**
 * 学校列表: the recommended schools, or those whose name matches the search.
 */
public class SchoolResponse extends CallbackBaseResponse {

    public List<SchoolBean> data;
}
