package com.alvolio.music.common.views.pitch;

/**
 * One pitch sample of the user's singing: pitch n at time t in ms.
 */
public class MusicPitchUserBean {

    public int n;
    public float t;
}
