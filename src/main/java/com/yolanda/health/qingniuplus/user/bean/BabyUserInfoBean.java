/*
 * Holds a baby's profile and latest growth measurements, filled by Gson from JSON and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor form a pair
 * that must list the same fields in the same order with matching types, because a Parcel carries
 * no field names. CREATOR is what the framework calls to rebuild instances from that stream.
 * gender and weighing_mode start at -1 rather than 0, so a missing value can be told apart from a
 * real 0 code.
 */
package com.yolanda.health.qingniuplus.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 *  功能：宝宝信息<br>
 */
public class BabyUserInfoBean implements Parcelable {

    /**
     * With no SerializedName, Gson maps this field to the JSON key "id", exactly the field name;
     * mainUserId is mapped by its field name the same way.
     */
    private long id;
    @SerializedName("baby_id")
    private String babyId;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("gender")
    private int gender=-1;
    @SerializedName("avatar")
    private String avatar;
    // 最新一次测量的时间
    @SerializedName("lastest_weight_at")
    private long lastestWeightAt;
    //最近一次测量的身长 精度为cm
    @SerializedName("lastest_body_length")
    private double bodyLength;
    //最近一次测量的头围 精度为cm
    @SerializedName("lastest_headline")
    private double headline;
    //最近一次测量的体重 精度为kg
    @SerializedName("lastest_weight")
    private  double weight;
    //宝宝生日时间戳
    @SerializedName("birthday")
    private  long  birthday;
    private String mainUserId;
    @SerializedName("created_at")
    private  long createAt;
    //宝宝称重方式：0：快速称重1：仅测体重2：仅测身长
    @SerializedName("weighing_mode")
    private int weighing_mode=-1;
    //宝宝背景
    @SerializedName("cover")
    private String cover;
    //宝宝状态：0正常（初始值）1被删除2已转移
    @SerializedName("dump_flag")
    private int dump_flag;

    /**
     * Gson uses this public no-arg constructor, so the -1 start values of gender and weighing_mode
     * survive when the JSON omits those keys; the other numbers stay 0 and the Strings null.
     */
    public BabyUserInfoBean() {

    }

    public String getAvatar() {
        return avatar;
    }

    public String getBabyId() {
        return babyId;
    }

    public long getBirthday() {
        return birthday;
    }

    public double getBodyLength() {
        return bodyLength;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getDump_flag() {
        return dump_flag;
    }

    public int getGender() {
        return gender;
    }

    public double getHeadline() {
        return headline;
    }

    public long getId() {
        return id;
    }

    public long getLastestWeightAt() {
        return lastestWeightAt;
    }

    public String getMainUserId() {
        return mainUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getWeighing_mode() {
        return weighing_mode;
    }

    public double getWeight() {
        return weight;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBodyLength(double bodyLength) {
        this.bodyLength = bodyLength;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setDump_flag(int dump_flag) {
        this.dump_flag = dump_flag;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadline(double headline) {
        this.headline = headline;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastestWeightAt(long lastestWeightAt) {
        this.lastestWeightAt = lastestWeightAt;
    }

    public void setMainUserId(String mainUserId) {
        this.mainUserId = mainUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setWeighing_mode(int weighing_mode) {
        this.weighing_mode = weighing_mode;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "BabyUserInfoBean{" +
                "id=" + id +
                ", babyId='" + babyId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender=" + gender +
                ", avatar='" + avatar + '\'' +
                ", lastestWeightAt=" + lastestWeightAt +
                ", bodyLength=" + bodyLength +
                ", headline=" + headline +
                ", weight=" + weight +
                ", birthday=" + birthday +
                ", mainUserId='" + mainUserId + '\'' +
                ", createAt='" + createAt + '\'' +
                ", weighing_mode='" + weighing_mode + '\'' +
                ", cover='" + cover + '\'' +
                ", dump_flag='" + dump_flag + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is long, String, String, int, String, long, three doubles, long, String,
        // long, int, String, int, and the Parcel constructor must read it back the same way; a new
        // field goes at the same position in both methods.
        dest.writeLong(this.id);
        dest.writeString(this.babyId);
        dest.writeString(this.nickName);
        dest.writeInt(this.gender);
        dest.writeString(this.avatar);
        dest.writeLong(this.lastestWeightAt);
        dest.writeDouble(this.bodyLength);
        dest.writeDouble(this.headline);
        dest.writeDouble(this.weight);
        dest.writeLong(this.birthday);
        dest.writeString(this.mainUserId);
        dest.writeLong(this.createAt);
        dest.writeInt(this.weighing_mode);
        dest.writeString(this.cover);
        dest.writeInt(this.dump_flag);
    }

    /**
     * Values are read back untagged, so a mismatch with writeToParcel does not throw but shifts
     * every later field into the wrong member; Strings written as null read back as null, and
     * gender and weighing_mode take whatever was written instead of -1.
     */
    protected BabyUserInfoBean(Parcel in) {
        this.id = in.readLong();
        this.babyId = in.readString();
        this.nickName = in.readString();
        this.gender = in.readInt();
        this.avatar = in.readString();
        this.lastestWeightAt = in.readLong();
        this.bodyLength = in.readDouble();
        this.headline = in.readDouble();
        this.weight = in.readDouble();
        this.birthday = in.readLong();
        this.mainUserId = in.readString();
        this.createAt = in.readLong();
        this.weighing_mode = in.readInt();
        this.cover = in.readString();
        this.dump_flag = in.readInt();
    }

    /**
     * The Parcelable contract needs this field: the framework looks up a public static field named
     * CREATOR to build instances and typed arrays, so it must keep its name and stay static.
     */
    public static final Creator<BabyUserInfoBean> CREATOR = new Creator<BabyUserInfoBean>() {
        @Override
        public BabyUserInfoBean createFromParcel(Parcel source) {
            return new BabyUserInfoBean(source);
        }

        @Override
        public BabyUserInfoBean[] newArray(int size) {
            // Returns an array of the requested size holding only nulls, for the caller to fill.
            return new BabyUserInfoBean[size];
        }
    };
}
