package com.alvolio.music.modules.musicMap.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * 报名: the course and who applies.
 */
public class ShopCourseApplyRequest extends BaseRequest {
    public String id;
    public String name;
    public String mobile;
}
