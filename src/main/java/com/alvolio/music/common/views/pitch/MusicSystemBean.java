package com.alvolio.music.common.views.pitch;

import java.util.List;

/**
 * The pitch analysis json of a recording: the reference notes (xml) and the user's samples (user).
 */
public class MusicSystemBean {

    public List<MusicPitchSystemBean> xml;
    public List<MusicPitchUserBean> user;
}
