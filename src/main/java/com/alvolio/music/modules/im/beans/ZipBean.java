package com.alvolio.music.modules.im.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The face packs: each package, and per package tag the faces' urls and display names, both
 * keyed by face name ("tag_index").
 */
public class ZipBean {
    @SerializedName("package")
    private List<PackageBean> packageX;
    private Map<String, Map<String, String>> file_path;
    private Map<String, Map<String, String>> file_name;

    public List<PackageBean> getPackageX() {
        return packageX;
    }

    public Map<String, Map<String, String>> getFile_path() {
        return file_path;
    }

    public Map<String, Map<String, String>> getFile_name() {
        return file_name;
    }
}
