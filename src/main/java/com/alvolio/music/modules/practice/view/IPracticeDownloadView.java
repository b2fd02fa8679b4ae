package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.practice.beans.DownloadBean;

/**
 * Results of a question's audio download, keyed by the request's tag.
 */
public interface IPracticeDownloadView extends IBaseView {

    /** The file of url is now in G.APP_MUSIC */
    void downloadMp3Callback(String url, Object tag);

    void downloadMp3ErrorCallback(Object tag);

    /** The audio of a question is known: its url and, when already stored, its local name */
    void loadMp3Callback(DownloadBean downloadBean, String tag);
}
