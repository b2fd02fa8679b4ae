package com.alvolio.music.modules.practice.beans;

/**
 * An audio file of a question: its url, the local name under G.APP_MUSIC, the practice type and,
 * for rhythm questions, the rhythm file and the bpm.
 */
public class DownloadBean {

    public String url;
    public String fileName;
    public String rhythm_file;
    public String bpm;
    public int type;

    public DownloadBean(String url, String fileName, int type) {
        this.url = url;
        this.fileName = fileName;
        this.type = type;
    }

    public DownloadBean(String url, String fileName, String rhythm_file, String bpm, int type) {
        this(url, fileName, type);
        this.rhythm_file = rhythm_file;
        this.bpm = bpm;
    }
}
