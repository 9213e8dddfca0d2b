/*
 * Carries share data (content, title, thumb, params, describe strings, an int type and a trend
 * flag) and can be sent as a Parcel. The order the fields are written and read in is type, title,
 * content, thumb, trend, params, describe, which is not the order they are declared. Any new field
 * has to go into both writeToParcel and the Parcel constructor at the same position.
 */
package com.yolanda.health.qingniuplus.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ShareBean implements Parcelable {
    private String content;
    private String title;
    private String thumb;
    private int type;
    private String params;
    private String describe;
    private boolean trend;

    /**
     * Reads in the order writeToParcel uses, so the trend byte comes fifth, between thumb and
     * params, not last.
     */
    protected ShareBean(Parcel in) {
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        thumb = in.readString();
        // A nonzero byte becomes true, matching the 1 or 0 written for trend.
        trend = in.readByte() != 0;
        params = in.readString();
        describe = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to build ShareBean instances
     * and arrays from a Parcel.
     */
    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getDescribe() {
        return describe;
    }

    public String getParams() {
        return params;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isTrend() {
        return trend;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrend(boolean trend) {
        this.trend = trend;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order here is what the protected constructor expects to read.
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(thumb);
        dest.writeByte((byte) (trend ? 1 : 0));
        dest.writeString(params);
        dest.writeString(describe);
    }
    /**
     * Fields stay null, 0 or false until the setters run; Parcel accepts null strings and gives
     * them back as null.
     */
    public ShareBean() {
    }

}
