package com.alvolio.music.modules.personal.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 搜索学校: the text typed in the search box.
 */
public class SchoolRequest extends BaseRequest {
    public String name;

    public SchoolRequest(String name) {
        this.name = name;
    }
}
