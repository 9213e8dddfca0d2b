package com.yolanda.health.qingniuplus.util.recyclerview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable row model for a settings-style list: an optional icon resource, a description,
 * optional right-hand text with its visibility flag, group boundary flags and a button flag. Each
 * constructor fills a different subset of fields; fields left unset keep their defaults (imgRes
 * -1, strings null, flags false). Instances can travel in a Bundle or Intent because writeToParcel
 * and the Parcel constructor handle the same fields in the same order.
 */
public class SysItemModel implements Parcelable {
    /**
     * -1 is the default when no icon resource is supplied; only the constructor taking an int and
     * setImgRes change it.
     */
    private int imgRes = -1;
    private String desc;
    private String rightText;
    private boolean isShowRightText;
    private boolean isGroupFirst;
    private boolean isGroupLast;
    private boolean isShowBtn;

    public SysItemModel() {
    }

    public SysItemModel(String desc) {
        this.desc = desc;
    }

    public SysItemModel(String desc, boolean isShowBtn) {
        this.desc = desc;
        this.isShowBtn = isShowBtn;
    }

    public SysItemModel(String desc, boolean isGroupFirst, boolean isGroupLast) {
        this.desc = desc;
        this.isGroupFirst = isGroupFirst;
        this.isGroupLast = isGroupLast;
    }

    public SysItemModel(int imgRes, String desc, boolean isGroupFirst, boolean isGroupLast) {
        this.imgRes = imgRes;
        this.desc = desc;
        this.isGroupFirst = isGroupFirst;
        this.isGroupLast = isGroupLast;
    }

    public SysItemModel(String desc, boolean isGroupFirst, boolean isGroupLast, boolean isShowBtn) {
        this.desc = desc;
        this.isGroupFirst = isGroupFirst;
        this.isGroupLast = isGroupLast;
        this.isShowBtn = isShowBtn;
    }

    /**
     * Argument order differs from field order: isShowBtn comes before isGroupLast here, so
     * swapping those two booleans at a call site silently sets the other flag.
     */
    public SysItemModel(String desc, String rightText, boolean isShowRightText, boolean isGroupFirst, boolean isShowBtn, boolean isGroupLast) {
        this.desc = desc;
        this.rightText = rightText;
        this.isShowRightText = isShowRightText;
        this.isGroupFirst = isGroupFirst;
        this.isGroupLast = isGroupLast;
        this.isShowBtn = isShowBtn;
    }

    public String getDesc() {
        return desc;
    }

    public String getRightText() {
        return rightText;
    }

    public boolean isShowRightText() {
        return isShowRightText;
    }

    public boolean isGroupFirst() {
        return isGroupFirst;
    }

    public boolean isGroupLast() {
        return isGroupLast;
    }

    public boolean isShowBtn() {
        return isShowBtn;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setShowRightText(boolean showRightText) {
        isShowRightText = showRightText;
    }

    public void setGroupFirst(boolean groupFirst) {
        isGroupFirst = groupFirst;
    }

    public void setGroupLast(boolean groupLast) {
        isGroupLast = groupLast;
    }

    public void setShowBtn(boolean showBtn) {
        isShowBtn = showBtn;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    @Override
    public String toString() {
        return "SysItemModel{" +
                "desc='" + desc + '\'' +
                ", rightText='" + rightText + '\'' +
                ", isShowRightText=" + isShowRightText +
                ", isGroupFirst=" + isGroupFirst +
                ", isGroupLast=" + isGroupLast +
                ", isShowBtn=" + isShowBtn +
                '}';
    }

    /**
     * Reads one int, two strings, then four bytes as booleans, where nonzero means true. This must
     * mirror writeToParcel exactly, or every later field shifts. A string written as null reads
     * back as null.
     */
    protected SysItemModel(Parcel in) {
        imgRes = in.readInt();
        desc = in.readString();
        rightText = in.readString();
        isShowRightText = in.readByte() != 0;
        isGroupFirst = in.readByte() != 0;
        isGroupLast = in.readByte() != 0;
        isShowBtn = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imgRes);
        dest.writeString(desc);
        dest.writeString(rightText);
        // Each boolean is stored as a single byte, 1 for true and 0 for false, in the order
        // isShowRightText, isGroupFirst, isGroupLast, isShowBtn.
        dest.writeByte((byte) (isShowRightText ? 1 : 0));
        dest.writeByte((byte) (isGroupFirst ? 1 : 0));
        dest.writeByte((byte) (isGroupLast ? 1 : 0));
        dest.writeByte((byte) (isShowBtn ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and typed
     * arrays when unparcelling.
     */
    public static final Creator<SysItemModel> CREATOR = new Creator<SysItemModel>() {
        @Override
        public SysItemModel createFromParcel(Parcel in) {
            return new SysItemModel(in);
        }

        @Override
        public SysItemModel[] newArray(int size) {
            return new SysItemModel[size];
        }
    };
}
