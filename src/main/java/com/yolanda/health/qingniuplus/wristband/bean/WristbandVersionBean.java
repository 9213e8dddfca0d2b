/*
 * Maps a wristband firmware version record from JSON through Gson: internal model, a numeric
 * version, a changelog text and a download URL. Callers read the fields through getters after
 * parsing, and toString prints all four for logging.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

import com.google.gson.annotations.SerializedName;

public class WristbandVersionBean {

    /**
     * internal_model : qn1ii
     * version : 2
     * changelog : 升级日志
     */

    @SerializedName("internal_model")
    private String internalModel;
    /**
     * Kept as an int, so versions can be compared numerically. It is 0 if the JSON has no
     * "version" key.
     */
    @SerializedName("version")
    private int version;
    @SerializedName("changelog")
    private String changelog;
    /**
     * "download_url" is not in the sample above, so responses shaped like it leave this field
     * null. Check it before starting a download.
     */
    @SerializedName("download_url")
    private String downloadUrl;

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Prints version unquoted because it is an int. The string fields show "null" when unset.
     */
    @Override
    public String toString() {
        return "WristbandVersionBean{" +
                "internalModel='" + internalModel + '\'' +
                ", version=" + version +
                ", changelog='" + changelog + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
