/*
 * Friend removal answers as raw JSON, plus success and error callbacks for friend attributes.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;


public interface RemoveFriendView extends IBaseView {
    void removeFriendCallBack(String data);

    void SetFirendAttrCallBack(String data);

    void SetFirendAttrError(String msg);
}
