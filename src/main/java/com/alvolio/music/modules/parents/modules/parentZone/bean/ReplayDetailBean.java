/*
 * Holds one reply's text in the public field replay_content.
 */
package com.alvolio.music.modules.parents.modules.parentZone.bean;

public class ReplayDetailBean {

    public String replay_content;
}
