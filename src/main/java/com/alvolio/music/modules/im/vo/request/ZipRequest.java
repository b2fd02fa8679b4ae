package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

/** The list of face packs (no parameters) */
public class ZipRequest extends BaseRequest {
}
