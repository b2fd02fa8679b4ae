package com.alvolio.music.common.views.pitch;

import java.util.List;

/**
 * The notes of one phrase of the reference melody, drawn as one joined line.
 */
public class MusicSystemJBean {

    public List<MusicPitchSystemBean> PList;
}
