package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.common.net.BaseTag;
import com.alvolio.music.common.net.OkHttpNetCenter;

/**
 * Downloads a question's mp3 into G.APP_MUSIC (named after its url) and cancels such downloads.
 */
public interface IPracticeDownloadPresenter {

    void downloadMp3(String url, BaseTag tag);

    void cancleTag(OkHttpNetCenter.OnTagCalcelListener onTagCalcelListener, BaseTag tag);
}
