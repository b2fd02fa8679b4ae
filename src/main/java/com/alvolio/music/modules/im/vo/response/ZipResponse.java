/*
 * Answer listing the face packs; data holds one ZipBean.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.im.beans.ZipBean;

public class ZipResponse extends BaseResponse {
    public ZipBean data;
}
