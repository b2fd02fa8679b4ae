package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.modules.im.vo.db.SearchMessageVO;

import java.util.List;

/** Hits of a local history search */
public class SearchMessageResponse {
    public List<SearchMessageVO> chatBeanList;
}
