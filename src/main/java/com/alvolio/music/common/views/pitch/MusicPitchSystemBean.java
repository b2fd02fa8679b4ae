package com.alvolio.music.common.views.pitch;

/**
 * One note of the reference melody: phrase number j, pitch n, and its start and end in ms.
 */
public class MusicPitchSystemBean {

    public int j;
    public int n;
    public float ts;
    public float te;
}
