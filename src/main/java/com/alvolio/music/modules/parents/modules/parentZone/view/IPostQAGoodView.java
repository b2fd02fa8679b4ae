/*
 * Receives the posting result as a PostQaSupportCallBack object, or postQAGoodError with no
 * details.
 */
package com.alvolio.music.modules.parents.modules.parentZone.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.parents.modules.parentZone.vo.PostQaSupportCallBack;

public interface IPostQAGoodView extends IBaseView {
    void postQAGoodCallBack(PostQaSupportCallBack callBack);
    void postQAGoodError();
}
