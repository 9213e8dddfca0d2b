/*
 * Holds one selectable entry: a checked flag, a text description, an int type and a type name. It
 * can be sent between Android components as a Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in the same order: flag byte, desc, type, typeName.
 */
package com.yolanda.health.qingniuplus.change.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IndicatorBean implements Parcelable {
    private boolean isCheck;//true选中 false未选中
    private String desc;//文字描述
    private int type;
    private String typeName;

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return "IndicatorBean{" +
                "isCheck=" + isCheck +
                ", desc='" + desc + '\'' +
                ", type=" + type +
                ", typeName='" + typeName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 for true and 0 for false; on the way back in, any
        // nonzero byte is read as true.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.desc);
        dest.writeInt(this.type);
        dest.writeString(this.typeName);
    }

    public IndicatorBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so changing the order on
     * only one side would shift every later value.
     */
    protected IndicatorBean(Parcel in) {
        this.isCheck = in.readByte() != 0;
        this.desc = in.readString();
        this.type = in.readInt();
        this.typeName = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild instances and
     * arrays from a Parcel.
     */
    public static final Creator<IndicatorBean> CREATOR = new Creator<IndicatorBean>() {
        @Override
        public IndicatorBean createFromParcel(Parcel source) {
            return new IndicatorBean(source);
        }

        @Override
        public IndicatorBean[] newArray(int size) {
            return new IndicatorBean[size];
        }
    };
}
