package com.yolanda.health.qingniuplus.h5.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tab of an H5 page with tabs: its title, the page's url (a path under the H5 base url, or a
 * full http url) and whether the page keeps touch events from the parent pager.
 */
public class H5TabItem implements Parcelable {
    private String title = "";
    private String url = "";
    private boolean requestDisallow;

    public H5TabItem() {
    }

    protected H5TabItem(Parcel in) {
        title = in.readString();
        url = in.readString();
        requestDisallow = in.readByte() != 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRequestDisallow() {
        return requestDisallow;
    }

    public void setRequestDisallow(boolean requestDisallow) {
        this.requestDisallow = requestDisallow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeByte((byte) (requestDisallow ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<H5TabItem> CREATOR = new Creator<H5TabItem>() {
        @Override
        public H5TabItem createFromParcel(Parcel in) {
            return new H5TabItem(in);
        }

        @Override
        public H5TabItem[] newArray(int size) {
            return new H5TabItem[size];
        }
    };
}
