/*
 * Request to set markname as the remark name that user uid gives friend fid.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class ModifyMarkRequest extends BaseRequest {
    public int fid;
    public int uid;
    public String markname;

    public ModifyMarkRequest(int fid, int uid, String markname) {
        this.fid = fid;
        this.uid = uid;
        this.markname = markname;
    }
}
