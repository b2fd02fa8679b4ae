/*
 * Receives the gif face-pack list, or a notice that the request failed.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.ZipResponse;

public interface ZipView extends IBaseView {
    void getZipCallBack(ZipResponse response);

    void getZipError();
}
