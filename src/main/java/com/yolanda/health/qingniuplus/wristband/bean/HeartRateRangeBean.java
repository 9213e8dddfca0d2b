/*
 * Holds one heart-rate zone for display: its name, a colour resource id, the range as text and a
 * description. It implements Parcelable so it can be passed between Android components.
 * writeToParcel flattens the four fields, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 基于心率的范围
 */

public class HeartRateRangeBean implements Parcelable {
    public HeartRateRangeBean() {
    }


    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray only
     * allocates the array, so every slot starts as null.
     */
    public static final Creator<HeartRateRangeBean> CREATOR = new Creator<HeartRateRangeBean>() {
        @Override
        public HeartRateRangeBean createFromParcel(Parcel source) {
            return new HeartRateRangeBean(source);
        }

        @Override
        public HeartRateRangeBean[] newArray(int size) {
            return new HeartRateRangeBean[size];
        }
    };

    /**
     * Returns whatever int was set or parcelled. It is 0 on a bean made with the empty
     * constructor.
     */
    public int getColorResId() {
        return colorResId;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getRangeValue() {
        return rangeValue;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRangeValue(String rangeValue) {
        this.rangeValue = rangeValue;
    }

    /**
     * 区间名称
     */
    private String name;

    /**
     * 心率区间颜色
     */
    private int colorResId;

    /**
     * 心率区间数值
     */
    private String rangeValue;

    /**
     * 区间描述
     */
    private String desc;

    @Override
    public String toString() {
        return "HeartRateRangeBean{" +
                "name='" + name + '\'' +
                ", colorResId=" + colorResId +
                ", rangeValue='" + rangeValue + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }

    /**
     * Returning 0 declares that the flattened contents hold no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is string, int, string, string. Any added, removed or reordered field must
     * be changed the same way in the Parcel constructor, or every later field is read from the
     * wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.colorResId);
        dest.writeString(this.rangeValue);
        dest.writeString(this.desc);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: name, colorResId, rangeValue, desc.
     */
    protected HeartRateRangeBean(Parcel in) {
        this.name = in.readString();
        this.colorResId = in.readInt();
        this.rangeValue = in.readString();
        this.desc = in.readString();
    }
}
