package com.alvolio.music.modules.login.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.login.vo.response.CheckYzmResponse;
import com.alvolio.music.modules.login.vo.response.GetYzmResponse;

/**
 * 验证码：获取与校验的回调
 */
public interface ILoginView extends IBaseView {

    /** null when the answer could not be read */
    void getYzmCallback(GetYzmResponse getYzmResponse);

    void checkYzmCallback(CheckYzmResponse checkYzmResponse);
}
