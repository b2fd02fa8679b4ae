package com.alvolio.music.modules.musicMap.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * The id of a shop (its detail, its courses) or of a course (its detail).
 */
public class ShopIdRequest extends BaseRequest {
    public String id;

    public ShopIdRequest(String id) {
        this.id = id;
    }
}
