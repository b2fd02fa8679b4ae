/*
 * Carries only a parent_id, set through the one-argument constructor or left at 0 by the default
 * one.
 */
package com.alvolio.music.modules.parents.modules.parentZone.vo;

import com.alvolio.music.base.BaseRequest;

public class GetDelQaMessageRequest extends BaseRequest {
    public int parent_id;//家长id

    public GetDelQaMessageRequest() {

    }

    public GetDelQaMessageRequest(int parent_id) {
        super();
        this.parent_id = parent_id;
    }
}
