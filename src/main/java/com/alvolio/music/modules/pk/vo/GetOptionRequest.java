package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * Asks for the question of one guess-word level.
 */
public class GetOptionRequest extends BaseRequest {
    /** level number */
    public String sort;
}
