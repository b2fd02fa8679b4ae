package com.alvolio.music.modules.main.beans;

/**
 * One game of the PK list (GETPKGAMELIST); uniqueu_code tells which game screen opens.
 */
public class PkBean {
    public String id;
    public String name;
    public String description;
    public String img_url;
    public String uniqueu_code;
}
