/*
 * Request parameters made of BaseRequest's fields plus eight public int fields. Each field stays
 * at zero until a caller assigns it.
 */
package com.alvolio.music.modules.parents.modules.myChild.vo;

import com.alvolio.music.base.BaseRequest;

public class ChildArchiversInfoRequest extends BaseRequest {
    public int rt_type;
    public int school_id;
    public int student_id;
    public int sub_type;
    public int tag_id;
    public int type3;
    public int e_type;
    public int last_time;
}
