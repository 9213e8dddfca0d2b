/*
 * Holds one stored measurement: a mac string, weight, timestamp, two int resistances, heart rate,
 * resistance20 and resistance100 doubles for five body parts, several int flags and a kalman
 * string. Gson maps it from the JSON keys named in @SerializedName. As a Parcelable, Android can
 * pass it between components. writeToParcel and the Parcel constructor walk all twenty-one fields
 * in one fixed order. The only logic beyond plain accessors is isPregnant, which turns
 * pregnantFlag into a boolean.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StorageMeasuredDataBean implements Parcelable {

    /**
     * mac is kept as the raw string sent; nothing here checks its format.
     */
    @SerializedName("mac")
    private String mac;
    @SerializedName("weight")
    private double weight;
    @SerializedName("timestamp")
    private long timestamp;
    /**
     * resistance and sec_resistance are ints, while the per-part resistance20 and resistance100
     * values are doubles. Keep those types when editing the Parcel code, since writeInt and
     * writeDouble must be matched by readInt and readDouble at the same position.
     */
    @SerializedName("resistance")
    private int resistance;
    @SerializedName("sec_resistance")
    private int sec_resistance;
    @SerializedName("heart_rate")
    private int heart_rate;
    /**
     * wsp_flag is a raw int with no constants or check here.
     */
    @SerializedName("wsp_flag")
    private int wsp_flag;
    /**
     * Ten per-part fields follow: the same five body parts under the resistance20 and then the
     * resistance100 prefix. The Parcel code writes all resistance20 values before all
     * resistance100 ones, each group in the order left arm, left leg, right arm, right leg, trunk.
     */
    @SerializedName("resistance20_left_arm")
    private double resistance20_left_arm;
    @SerializedName("resistance20_left_leg")
    private double resistance20_left_leg;
    @SerializedName("resistance20_right_arm")
    private double resistance20_right_arm;
    @SerializedName("resistance20_right_leg")
    private double resistance20_right_leg;
    @SerializedName("resistance20_trunk")
    private double resistance20_trunk;
    @SerializedName("resistance100_left_arm")
    private double resistance100_left_arm;
    @SerializedName("resistance100_left_leg")
    private double resistance100_left_leg;
    @SerializedName("resistance100_right_arm")
    private double resistance100_right_arm;
    @SerializedName("resistance100_right_leg")
    private double resistance100_right_leg;
    @SerializedName("resistance100_trunk")
    private double resistance100_trunk;
    /**
     * Read as a boolean through isPregnant, while its raw int still goes to toString and the
     * Parcel unchanged.
     */
    @SerializedName("pregnant_flag")
    private int pregnantFlag;

    @SerializedName("accuracy_flag")
    private int accuracyFlag;

    @SerializedName("hall_status")
    private int hallStatus;

    /**
     * kalman is a string carried through JSON and Parcel unchanged; nothing here parses it.
     */
    @SerializedName("kalman")
    private String kalman;



    /**
     * Declared explicitly because the Parcel constructor would otherwise remove the implicit
     * no-arg one that Gson and plain callers use.
     */
    public StorageMeasuredDataBean(){

    }


    public int getAccuracyFlag() {
        return accuracyFlag;
    }

    public int getHallStatus() {
        return hallStatus;
    }

    /**
     * Accessor names copy the underscore field names as they stand, such as getHeart_rate and
     * setSec_resistance.
     */
    public int getHeart_rate() {
        return heart_rate;
    }

    public String getKalman() {
        return kalman;
    }

    public String getMac() {
        return mac;
    }

    public int getPregnantFlag() {
        return pregnantFlag;
    }

    public int getResistance() {
        return resistance;
    }

    public double getResistance100_left_arm() {
        return resistance100_left_arm;
    }

    public double getResistance100_left_leg() {
        return resistance100_left_leg;
    }

    public double getResistance100_right_arm() {
        return resistance100_right_arm;
    }

    public double getResistance100_right_leg() {
        return resistance100_right_leg;
    }

    public double getResistance100_trunk() {
        return resistance100_trunk;
    }

    public double getResistance20_left_arm() {
        return resistance20_left_arm;
    }

    public double getResistance20_left_leg() {
        return resistance20_left_leg;
    }

    public double getResistance20_right_arm() {
        return resistance20_right_arm;
    }

    public double getResistance20_right_leg() {
        return resistance20_right_leg;
    }

    public double getResistance20_trunk() {
        return resistance20_trunk;
    }

    public int getSec_resistance() {
        return sec_resistance;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getWeight() {
        return weight;
    }

    public int getWsp_flag() {
        return wsp_flag;
    }

    /**
     * True only for the exact value 1: a flag of 1 gives true, while 0, 2 or -1 give false, as
     * does the default 0 left when the key is missing from the JSON.
     */
    public boolean isPregnant() {
        return pregnantFlag == 1;
    }

    public void setAccuracyFlag(int accuracyFlag) {
        this.accuracyFlag = accuracyFlag;
    }

    public void setHallStatus(int hallStatus) {
        this.hallStatus = hallStatus;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setKalman(String kalman) {
        this.kalman = kalman;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPregnantFlag(int pregnantFlag) {
        this.pregnantFlag = pregnantFlag;
    }

    public void setResistance(int resistance) {
        this.resistance = resistance;
    }

    public void setResistance100_left_arm(double resistance100_left_arm) {
        this.resistance100_left_arm = resistance100_left_arm;
    }

    public void setResistance100_left_leg(double resistance100_left_leg) {
        this.resistance100_left_leg = resistance100_left_leg;
    }

    public void setResistance100_right_arm(double resistance100_right_arm) {
        this.resistance100_right_arm = resistance100_right_arm;
    }

    public void setResistance100_right_leg(double resistance100_right_leg) {
        this.resistance100_right_leg = resistance100_right_leg;
    }

    public void setResistance100_trunk(double resistance100_trunk) {
        this.resistance100_trunk = resistance100_trunk;
    }

    public void setResistance20_left_arm(double resistance20_left_arm) {
        this.resistance20_left_arm = resistance20_left_arm;
    }

    public void setResistance20_left_leg(double resistance20_left_leg) {
        this.resistance20_left_leg = resistance20_left_leg;
    }

    public void setResistance20_right_arm(double resistance20_right_arm) {
        this.resistance20_right_arm = resistance20_right_arm;
    }

    public void setResistance20_right_leg(double resistance20_right_leg) {
        this.resistance20_right_leg = resistance20_right_leg;
    }

    public void setResistance20_trunk(double resistance20_trunk) {
        this.resistance20_trunk = resistance20_trunk;
    }

    public void setSec_resistance(int sec_resistance) {
        this.sec_resistance = sec_resistance;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWsp_flag(int wsp_flag) {
        this.wsp_flag = wsp_flag;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order. A null mac prints as 'null' in single quotes,
        // and a null kalman prints as bare null.
        return "StorageMeasuredDataBean{" +
                "mac='" + mac + '\'' +
                ", weight=" + weight +
                ", timestamp=" + timestamp +
                ", resistance=" + resistance +
                ", sec_resistance=" + sec_resistance +
                ", heart_rate=" + heart_rate +
                ", wsp_flag=" + wsp_flag +
                ", resistance20_left_arm=" + resistance20_left_arm +
                ", resistance20_left_leg=" + resistance20_left_leg +
                ", resistance20_right_arm=" + resistance20_right_arm +
                ", resistance20_right_leg=" + resistance20_right_leg +
                ", resistance20_trunk=" + resistance20_trunk +
                ", resistance100_left_arm=" + resistance100_left_arm +
                ", resistance100_left_leg=" + resistance100_left_leg +
                ", resistance100_right_arm=" + resistance100_right_arm +
                ", resistance100_right_leg=" + resistance100_right_leg +
                ", resistance100_trunk=" + resistance100_trunk +
                ", pregnantFlag=" + pregnantFlag +
                ", accuracyFlag=" + accuracyFlag +
                ", hallStatus=" + hallStatus +
                ", kalman=" + kalman +
                '}';
    }

    /**
     * Android finds this by the field name CREATOR. createFromParcel hands the Parcel to the
     * protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<StorageMeasuredDataBean> CREATOR = new Creator<StorageMeasuredDataBean>() {
        @Override
        public StorageMeasuredDataBean createFromParcel(Parcel source) {
            return new StorageMeasuredDataBean(source);
        }

        @Override
        public StorageMeasuredDataBean[] newArray(int size) {
            return new StorageMeasuredDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the format the constructor below reads back. A field added here must be
        // read at the same position there; otherwise, for example, an extra writeInt after mac
        // would make weight read from the wrong bytes, and every later field would shift.
        dest.writeString(this.mac);
        dest.writeDouble(this.weight);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.resistance);
        dest.writeInt(this.sec_resistance);
        dest.writeInt(this.heart_rate);
        dest.writeInt(this.wsp_flag);
        dest.writeDouble(this.resistance20_left_arm);
        dest.writeDouble(this.resistance20_left_leg);
        dest.writeDouble(this.resistance20_right_arm);
        dest.writeDouble(this.resistance20_right_leg);
        dest.writeDouble(this.resistance20_trunk);
        dest.writeDouble(this.resistance100_left_arm);
        dest.writeDouble(this.resistance100_left_leg);
        dest.writeDouble(this.resistance100_right_arm);
        dest.writeDouble(this.resistance100_right_leg);
        dest.writeDouble(this.resistance100_trunk);
        // The three flag ints sit between the last resistance100 double and the kalman string, and
        // kalman is the final value written.
        dest.writeInt(this.pregnantFlag);
        dest.writeInt(this.accuracyFlag);
        dest.writeInt(this.hallStatus);
        dest.writeString(this.kalman);
    }

    /**
     * Reads in exactly the write order: a string, a double, a long, four ints, ten doubles, three
     * ints, and a string.
     */
    protected StorageMeasuredDataBean(Parcel in) {
        this.mac = in.readString();
        this.weight = in.readDouble();
        this.timestamp = in.readLong();
        this.resistance = in.readInt();
        this.sec_resistance = in.readInt();
        this.heart_rate = in.readInt();
        this.wsp_flag = in.readInt();
        this.resistance20_left_arm = in.readDouble();
        this.resistance20_left_leg = in.readDouble();
        this.resistance20_right_arm = in.readDouble();
        this.resistance20_right_leg = in.readDouble();
        this.resistance20_trunk = in.readDouble();
        this.resistance100_left_arm = in.readDouble();
        this.resistance100_left_leg = in.readDouble();
        this.resistance100_right_arm = in.readDouble();
        this.resistance100_right_leg = in.readDouble();
        this.resistance100_trunk = in.readDouble();
        this.pregnantFlag = in.readInt();
        this.accuracyFlag = in.readInt();
        this.hallStatus = in.readInt();
        this.kalman = in.readString();
    }
}
