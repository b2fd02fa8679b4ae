package com.alvolio.music.modules.personal.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * Answer of a file upload: the server path of the stored image.
 */
public class UploadPhotoResponse extends CallbackBaseResponse {
    public String img_path;
}
