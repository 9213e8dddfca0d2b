/*
 * Holds one channel entry: identifiers and link data (applyId, code, uri, type), display data
 * (name, subtitle, image URL or drawable resource) and UI flags. It is passed between components
 * as a Parcelable. Entries come from the full constructor, from createFromTypeString (which looks
 * up name and icon by type through ModeDataUtils), or from setters. writeToParcel and the Parcel
 * constructor handle the same thirteen fields in the same order.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yolanda.health.qingniuplus.measure.util.ModeDataUtils;

/**
 * Description: 频道信息bean
 */

public class PluginMapperBean implements Parcelable {

    //本地数据库Id
    private long id;
    private String applyId;
    private String code;
    private String uri;
    private boolean commonFlag;
    /**
     * Defaults to 1 for every construction path except the Parcel constructor, which overwrites it
     * with the stored value.
     */
    private int editStatus = 1;
    private String imgUrl;
    private String name;
    /**
     * type and subtitle start as empty strings, so beans built without them return "" rather than
     * null. The full constructor still stores whatever subtitle it is given, including null.
     */
    private String type = "";

    //界面显示数据
    private String subtitle = "";
    private boolean isAttention;
    private boolean isShowIcon;
    private int imgRes;


    /**
     * Builds an entry with its icon shown, taking name and imgRes from ModeDataUtils lookups by
     * type. applyId, code, uri and imgUrl stay null, id stays 0 and editStatus stays 1.
     */
    public static PluginMapperBean createFromTypeString(String typeStr, boolean isAttention){
        PluginMapperBean entity = new PluginMapperBean();
        entity.isAttention = isAttention;
        entity.isShowIcon = true;
        entity.name = ModeDataUtils.INSTANCE.getNameByType(typeStr);
        entity.imgRes = ModeDataUtils.INSTANCE.getIconResIdByType(typeStr);
        entity.type = typeStr;
        return entity;
    }

    public PluginMapperBean() {
        super();
    }


    /**
     * Leaves id 0, type "", isAttention and isShowIcon false, and imgRes 0.
     */
    public PluginMapperBean(String applyId, String code, String uri, boolean commonFlag, String imgUrl, String name, String subtitle) {
        this.applyId = applyId;
        this.code = code;
        this.uri = uri;
        this.commonFlag = commonFlag;
        this.imgUrl = imgUrl;
        this.name = name;
        this.subtitle = subtitle;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the same field as isCommonFlag.
     */
    public boolean getCommonFlag() {
        return commonFlag;
    }

    public boolean isCommonFlag() {
        return commonFlag;
    }

    public void setCommonFlag(boolean commonFlag) {
        this.commonFlag = commonFlag;
    }

    public int getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(int editStatus) {
        this.editStatus = editStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowIcon() {
        return isShowIcon;
    }

    public void setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Omits imgRes and type, so two beans differing only in those print the same.
        return "PluginMapperBean{" +
                "id=" + id +
                ", applyId='" + applyId + '\'' +
                ", code='" + code + '\'' +
                ", uri='" + uri + '\'' +
                ", commonFlag=" + commonFlag +
                ", editStatus=" + editStatus +
                ", imgUrl='" + imgUrl + '\'' +
                ", name='" + name + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", isAttention=" + isAttention +
                ", isShowIcon=" + isShowIcon +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.applyId);
        dest.writeString(this.code);
        dest.writeString(this.uri);
        // Each boolean is written as one byte, 1 or 0. On reading, any non-zero byte becomes true.
        dest.writeByte(this.commonFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.editStatus);
        dest.writeString(this.imgUrl);
        dest.writeString(this.name);
        dest.writeByte(this.isAttention ? (byte) 1 : (byte) 0);
        dest.writeString(this.subtitle);
        dest.writeByte(this.isShowIcon ? (byte) 1 : (byte) 0);
        dest.writeInt(this.imgRes);
        dest.writeString(this.type);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side alone shifts every later read.
     */
    protected PluginMapperBean(Parcel in) {
        this.id = in.readLong();
        this.applyId = in.readString();
        this.code = in.readString();
        this.uri = in.readString();
        this.commonFlag = in.readByte() != 0;
        this.editStatus = in.readInt();
        this.imgUrl = in.readString();
        this.name = in.readString();
        this.isAttention = in.readByte() != 0;
        this.subtitle = in.readString();
        this.isShowIcon = in.readByte() != 0;
        this.imgRes = in.readInt();
        this.type = in.readString();
    }

    /**
     * Android unparcels through this public static field named CREATOR. It rebuilds each bean with
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PluginMapperBean> CREATOR = new Parcelable.Creator<PluginMapperBean>() {
        @Override
        public PluginMapperBean createFromParcel(Parcel source) {
            return new PluginMapperBean(source);
        }

        @Override
        public PluginMapperBean[] newArray(int size) {
            return new PluginMapperBean[size];
        }
    };
}
