package com.alvolio.music.modules.main.vo.response;

/**
 * 版本更新信息 (the update check's answer, read by MainJsonUtils.readUpdateInfo).
 */
public class UpdateInfo {
    /** "versionCode:..."; CheckUpdateUtil compares the part before ":" */
    public String number;
    /** 更新内容, shown in the update dialog */
    public String contents;
    /** apk download url */
    public String url;
}
