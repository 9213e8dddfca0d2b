/*
 * Holds the data for one row of the wristband settings list, including its icon, name, type id,
 * status text, red-dot flag and whether it opens or closes a visual group. It implements
 * Parcelable so rows can be passed between Android components: writeToParcel writes the seven
 * fields in one fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Booleans travel as single bytes because Parcel is written field by
 * field here.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WristbandSettingBean implements Parcelable {

    /**
     * 图标
     */
    private int iconRes;

    /**
     * 名称
     */
    private String nameStringRes;

    /**
     * 类型id
     */
    private int settingType;

    /**
     * 是否列表item为组内第一个
     */
    private boolean isGroupFirst;

    /**
     * 是否列表item为组内最后一个
     */
    private boolean isGroupLast;

    /**
     * 中间状态显示字段
     */
    private String statusStr;

    /**
     * 是否显示红点
     */
    private boolean isShowPoint;

    /**
     * Public no-arg constructor, so rows can be built empty and filled through the setters.
     */
    public WristbandSettingBean() {
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Returns a String as stored, even though the field name suggests a resource id.
     */
    public String getNameStringRes() {
        return nameStringRes;
    }

    public int getSettingType() {
        return settingType;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public boolean isGroupFirst() {
        return isGroupFirst;
    }

    public boolean isGroupLast() {
        return isGroupLast;
    }

    public boolean isShowPoint() {
        return isShowPoint;
    }

    public void setGroupFirst(boolean groupFirst) {
        isGroupFirst = groupFirst;
    }

    public void setGroupLast(boolean groupLast) {
        isGroupLast = groupLast;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setNameStringRes(String nameStringRes) {
        this.nameStringRes = nameStringRes;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }

    public void setShowPoint(boolean showPoint) {
        isShowPoint = showPoint;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    @Override
    public String toString() {
        return "WristbandSettingBean{" +
                "iconRes=" + iconRes +
                ", nameStringRes='" + nameStringRes + '\'' +
                ", settingType=" + settingType +
                ", isGroupFirst=" + isGroupFirst +
                ", isGroupLast=" + isGroupLast +
                ", statusStr='" + statusStr + '\'' +
                ", isShowPoint=" + isShowPoint +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; swapping
        // two writes would shift every later field when reading.
        dest.writeInt(this.iconRes);
        dest.writeString(this.nameStringRes);
        dest.writeInt(this.settingType);
        // Encodes true as 1 and false as 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isGroupFirst ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGroupLast ? (byte) 1 : (byte) 0);
        dest.writeString(this.statusStr);
        dest.writeByte(this.isShowPoint ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds a row in the same order writeToParcel used; it is protected, so outside code gets
     * instances from a Parcel only through CREATOR.
     */
    protected WristbandSettingBean(Parcel in) {
        this.iconRes = in.readInt();
        this.nameStringRes = in.readString();
        this.settingType = in.readInt();
        this.isGroupFirst = in.readByte() != 0;
        this.isGroupLast = in.readByte() != 0;
        this.statusStr = in.readString();
        this.isShowPoint = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel the class, so it must
     * keep this exact name and signature.
     */
    public static final Creator<WristbandSettingBean> CREATOR = new Creator<WristbandSettingBean>() {
        @Override
        public WristbandSettingBean createFromParcel(Parcel source) {
            return new WristbandSettingBean(source);
        }

        @Override
        public WristbandSettingBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new WristbandSettingBean[size];
        }
    };
}
