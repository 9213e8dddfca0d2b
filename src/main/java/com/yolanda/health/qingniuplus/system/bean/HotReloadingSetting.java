/*
 * Carries one hot-reload setting record and moves it between Android components as a Parcelable.
 * Its eight string fields, four int fields and a String-to-Integer map are written by
 * writeToParcel and read back in exactly the same order by both the Parcel constructor and
 * readFromParcel. Any change to the field order in one of those three methods must be made in all
 * three. decryptDownloadUrl hands the stored download_url to H5UpdateHelper, while getDownload_url
 * returns the stored value unchanged.
 */
package com.yolanda.health.qingniuplus.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yolanda.health.qingniuplus.gorilla.util.H5UpdateHelper;

import java.util.HashMap;
import java.util.Map;

public class HotReloadingSetting implements Parcelable {

    private String app_id;
    private String platform;
    private String min_app_version;
    private String max_app_version;
    private String support_module;
    private String html_version;
    private String download_url;
    private String release_note;
    private int silent_update_flag;
    private int release_at;
    /**
     * Must be non-null before writeToParcel is called, because its size is written
     * unconditionally.
     */
    private Map<String, Integer> ext_data;
    private int remind_time;
    private int force_update_flag;

    /**
     * Private, so code outside this class gets instances through CREATOR or readFromParcel rather
     * than by construction.
     */
    private HotReloadingSetting() {
    }

    /**
     * Field order matches writeToParcel: eight strings, two ints, the map, then two more ints.
     */
    protected HotReloadingSetting(Parcel in) {
        app_id = in.readString();
        platform = in.readString();
        min_app_version = in.readString();
        max_app_version = in.readString();
        support_module = in.readString();
        html_version = in.readString();
        download_url = in.readString();
        release_note = in.readString();
        silent_update_flag = in.readInt();
        release_at = in.readInt();
        // The map is stored as a count followed by key/value pairs. For example, {"a"=1, "b"=2} is
        // stored as 2, "a", 1, "b", 2, and this loop puts both entries back.
        int size = in.readInt();
        ext_data = new HashMap<>(size);
        for (int i=0;i<size;i++){
            String key = in.readString();
            // readValue is paired with writeValue, so a null Integer value survives the round
            // trip.
            Integer value = (Integer) in.readValue(Integer.class.getClassLoader());
            ext_data.put(key,value);
        }
        remind_time = in.readInt();
        force_update_flag = in.readInt();
    }

    /**
     * CREATOR is what Parcel.createTypedArrayList and similar calls use to rebuild instances, for
     * example inside OnH5HotFixBean.
     */
    public static final Creator<HotReloadingSetting> CREATOR = new Creator<HotReloadingSetting>() {
        @Override
        public HotReloadingSetting createFromParcel(Parcel in) {
            return new HotReloadingSetting(in);
        }

        @Override
        public HotReloadingSetting[] newArray(int size) {
            return new HotReloadingSetting[size];
        }
    };

    /**
     * Returns whatever H5UpdateHelper.INSTANCE.decryptDownloadUrl yields for the stored URL and
     * does not modify download_url.
     */
    public String decryptDownloadUrl() {
        return H5UpdateHelper.INSTANCE.decryptDownloadUrl(download_url);
    }

    public String getApp_id() {
        return app_id;
    }

    public String getDownload_url() {
        return download_url;
    }

    public Map<String, Integer> getExt_data() {
        return ext_data;
    }

    public int getForce_update_flag() {
        return force_update_flag;
    }

    public String getHtml_version() {
        return html_version;
    }

    public String getMax_app_version() {
        return max_app_version;
    }

    public String getMin_app_version() {
        return min_app_version;
    }

    public String getPlatform() {
        return platform;
    }

    public int getRelease_at() {
        return release_at;
    }

    public String getRelease_note() {
        return release_note;
    }

    public int getRemind_time() {
        return remind_time;
    }

    public int getSilent_update_flag() {
        return silent_update_flag;
    }

    public String getSupport_module() {
        return support_module;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setExt_data(Map<String, Integer> ext_data) {
        this.ext_data = ext_data;
    }

    public void setForce_update_flag(int force_update_flag) {
        this.force_update_flag = force_update_flag;
    }

    public void setHtml_version(String html_version) {
        this.html_version = html_version;
    }

    public void setMax_app_version(String max_app_version) {
        this.max_app_version = max_app_version;
    }

    public void setMin_app_version(String min_app_version) {
        this.min_app_version = min_app_version;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRelease_at(int release_at) {
        this.release_at = release_at;
    }

    public void setRelease_note(String release_note) {
        this.release_note = release_note;
    }

    public void setRemind_time(int remind_time) {
        this.remind_time = remind_time;
    }

    public void setSilent_update_flag(int silent_update_flag) {
        this.silent_update_flag = silent_update_flag;
    }

    public void setSupport_module(String support_module) {
        this.support_module = support_module;
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text by plain concatenation. String fields are quoted as-is, so a
        // null field prints as "null" inside quotes. ext_data is printed via Map.toString, giving
        // a form like {a=1} rather than JSON.
        return "{\"HotReloadingSetting\": {\"app_id\": \"" + app_id + "\", \"platform\": \"" + platform + "\", \"min_app_version\": \"" + min_app_version + "\", \"max_app_version\": \"" + max_app_version + "\", " +
                "\"support_module\": \"" + support_module + "\", \"html_version\": \"" + html_version + "\", \"download_url\": \"" + download_url + "\", \"release_note\": \"" + release_note + "\"" +
                ", \"silent_update_flag\":" + silent_update_flag + ", \"release_at\":" + release_at + ", \"ext_data\":" + ext_data + ", \"remind_time\":" + remind_time + ", " +
                "\"force_update_flag\":" + force_update_flag + "" +
                "}}";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(app_id);
        parcel.writeString(platform);
        parcel.writeString(min_app_version);
        parcel.writeString(max_app_version);
        parcel.writeString(support_module);
        parcel.writeString(html_version);
        parcel.writeString(download_url);
        parcel.writeString(release_note);
        parcel.writeInt(silent_update_flag);
        parcel.writeInt(release_at);
        // The entry count goes first so readers know how many key/value pairs follow.
        parcel.writeInt(ext_data.size());
        for (Map.Entry<String, Integer> entry:ext_data.entrySet()){
            parcel.writeString(entry.getKey());
            parcel.writeValue(entry.getValue());
        }
        parcel.writeInt(remind_time);
        parcel.writeInt(force_update_flag);
    }

    /**
     * Repeats the constructor's read sequence on an existing instance, overwriting every field and
     * replacing ext_data with a fresh map.
     */
    public void readFromParcel(Parcel in){
        app_id = in.readString();
        platform = in.readString();
        min_app_version = in.readString();
        max_app_version = in.readString();
        support_module = in.readString();
        html_version = in.readString();
        download_url = in.readString();
        release_note = in.readString();
        silent_update_flag = in.readInt();
        release_at = in.readInt();
        int size = in.readInt();
        ext_data = new HashMap<>(size);
        for (int i=0;i<size;i++){
            String key = in.readString();
            Integer value = (Integer) in.readValue(Integer.class.getClassLoader());
            ext_data.put(key,value);
        }
        remind_time = in.readInt();
        force_update_flag = in.readInt();
    }
}
