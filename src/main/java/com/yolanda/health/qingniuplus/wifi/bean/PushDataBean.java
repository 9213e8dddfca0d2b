/*
 * Models one push message that Gson parses from keys such as push_type and device_model, and that
 * is passed between components as a Parcelable. Three primitive fields hold the type, the
 * timestamp and the weight, and five strings hold the user, URL, device model, MAC and content.
 * Parceling writes the int, the long and the double first and then the five strings, and the
 * parcel constructor reads them in exactly that order. Missing JSON keys leave the primitives at
 * zero and the strings null.
 */
package com.yolanda.health.qingniuplus.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PushDataBean implements Parcelable {

    /**
     * 推送类型
     */
    @SerializedName("push_type")
    private int pushType;
    /**
     * 时间戳
     */
    @SerializedName("timestamp")
    private long timestamp;
    /**
     * 称重数据
     */
    @SerializedName("weight")
    private double weight;
    /**
     * 用户id
     */
    @SerializedName("user_id")
    private String userId;
    /**
     * 服务器地址
     */
    @SerializedName("url")
    private String url;
    /**
     * 设备型号
     */
    @SerializedName("device_model")
    private String deviceModel;
    /**
     * Mac
     */
    @SerializedName("mac")
    private String mac;
    /**
     * 内容
     */
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Returns the raw integer from the JSON; this class gives no meaning to particular values.
     */
    public int getPushType() {
        return pushType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public double getWeight() {
        return weight;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Builds JSON-like text with the fields nested under a PushDataBean key, for example
     * {"PushDataBean": {"pushType":1, ..., "mac": "null", ...}} when mac is null, because string
     * concatenation renders a null as the word null inside the quotes.
     */
    @Override
    public String toString() {
        return "{" +
                "\"PushDataBean\": {\"pushType\":" + pushType +
                ", \"timestamp\":" + timestamp +
                ", \"weight\":" + weight +
                ", \"userId\": \"" + userId + '\"'+
                ", \"url\": \"" + url + '\"' +
                ", \"deviceModel\": \"" + deviceModel + '\"' +
                ", \"mac\": \"" + mac + '\"' +
                ", \"content\": \"" + content + '\"' +
                "}" +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pushType);
        dest.writeLong(this.timestamp);
        dest.writeDouble(this.weight);
        dest.writeString(this.userId);
        dest.writeString(this.url);
        dest.writeString(this.deviceModel);
        dest.writeString(this.mac);
        dest.writeString(this.content);
    }

    public PushDataBean() {
    }

    /**
     * Reads back exactly what writeToParcel wrote; a mismatch in count or type would misread every
     * field after it.
     */
    protected PushDataBean(Parcel in) {
        this.pushType = in.readInt();
        this.timestamp = in.readLong();
        this.weight = in.readDouble();
        this.userId = in.readString();
        this.url = in.readString();
        this.deviceModel = in.readString();
        this.mac = in.readString();
        this.content = in.readString();
    }

    /**
     * Lets the framework recreate the bean from a parcel and allocate typed arrays of it.
     */
    public static final Parcelable.Creator<PushDataBean> CREATOR = new Parcelable.Creator<PushDataBean>() {
        @Override
        public PushDataBean createFromParcel(Parcel source) {
            return new PushDataBean(source);
        }

        @Override
        public PushDataBean[] newArray(int size) {
            return new PushDataBean[size];
        }
    };
}
