package com.dravanex.rope.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.rope.constant.RopeBatteryLevel;
import com.dravanex.rope.constant.RopeMeasureDataType;
import com.dravanex.rope.constant.RopeMode;
import com.dravanex.rope.constant.RopeSportState;
import com.dravanex.rope.constant.RopeSwitchState;

/**
 * 绳包含的测量数据，不同的测量数据类型的数据解析是不一样的，具体见 {@link RopeMeasureDataType}
 */
public class RopeMeasureData implements Parcelable {

    private RopeMeasureDataType dataType; // 数据类型
    private int skipTime;
    private RopeSportState ropeSportState; // 绳带运动状态
    private long measureTime; // 测量时间（时间戳，TimeZone 为 UTC + 0:00）
    private int storageIndex; // 存储流水号，可用于相同的对照
    private RopeMode ropeMode; // 绳带模式
    private int countDownSetSecond; // 设置的倒计时总时长，值为 0 表示正计时，单位 s
    private int countDownSetNumber; // 设置的倒计个数，值为 0 表示正计时
    private int skipCount; // 跳绳个数，单位：个
    private RopeSwitchState screenState; // 屏幕显示切换状态
    private RopeBatteryLevel ropeBatteryLevel; // 绳带电池电量级别
    private RopeSwitchState vibrationState; // 震动开启/关闭状态
    private RopeSwitchState soundState; // 声音开启/关闭状态
    private int skipCountPerMin; // 跳绳个数，单位：个/分钟
    private int maxCountPerMin; // 最高跳绳频率，单位：个/分钟
    private int averageCountPerMin; // 平均跳绳频率，单位：个/分钟
    private double calorieCost; // 消耗的卡路里，单位 kcal

    public RopeMeasureData() {

    }

    /**
     * 获取测量数据类型
     *
     * @return 不同的测量数据类型的数据解析是不一样的
     * @see RopeMeasureDataType
     */
    public RopeMeasureDataType getDataType() {
        return dataType;
    }

    /**
     * 平均跳绳频率
     *
     * @return 平均跳绳频率，单位：个/分钟
     */
    public int getAverageCountPerMin() {
        return averageCountPerMin;
    }

    /**
     * 卡路里消耗
     *
     * @return 消耗的卡路里，单位 kcal
     */
    public double getCalorieCost() {
        return calorieCost;
    }

    /**
     * 设置的倒计个数
     *
     * @return 设置的倒计个数，值为 0 表示正计时
     */
    public int getCountDownSetNumber() {
        return countDownSetNumber;
    }

    /**
     * 设置的倒计总时长
     *
     * @return 设置的倒计总时长，值为 0 表示正计时
     */
    public int getCountDownSetSecond() {
        return countDownSetSecond;
    }

    /**
     * 最高跳绳频率
     *
     * @return 最高跳绳频率，单位：个/分钟
     */
    public int getMaxCountPerMin() {
        return maxCountPerMin;
    }

    /**
     * 获得测量时间
     *
     * @return 测量时间（时间戳，TimeZone 为 UTC + 0:00）
     */
    public long getMeasureTime() {
        return measureTime;
    }

    /**
     * 获得设备端的电池电量级别
     *
     * @return 电池电量级别
     */
    public RopeBatteryLevel getRopeBatteryLevel() {
        return ropeBatteryLevel;
    }

    /**
     * 获得设备当前的模式
     *
     * @return 模式，用于区分正计时/倒计时
     */
    public RopeMode getRopeMode() {
        return ropeMode;
    }

    /**
     * 获得设备上的绳带运动状态
     *
     * @return 绳带运动状态
     */
    public RopeSportState getRopeSportState() {
        return ropeSportState;
    }

    /**
     * 屏幕显示状态
     *
     * @return 屏幕显示状态
     */
    public RopeSwitchState getScreenState() {
        return screenState;
    }

    /**
     * 跳绳个数
     *
     * @return 跳绳个数，单位：个
     */
    public int getSkipCount() {
        return skipCount;
    }

    /**
     * 跳绳每分钟频率
     *
     * @return 跳绳个数，单位：个/分钟
     */
    public int getSkipCountPerMin() {
        return skipCountPerMin;
    }

    /**
     * 获取跳绳时间
     *
     * @return 跳绳时间，单位：秒
     */
    public int getSkipTime() {
        return skipTime;
    }

    /**
     * 声音开启/关闭状态
     *
     * @return 声音开启/关闭状态
     */
    public RopeSwitchState getSoundState() {
        return soundState;
    }

    /**
     * 存储流水号
     *
     * @return 存储流水号，可用于相同的对照
     */
    public int getStorageIndex() {
        return storageIndex;
    }

    /**
     * 震动开启/关闭状态
     *
     * @return 震动开启/关闭状态
     */
    public RopeSwitchState getVibrationState() {
        return vibrationState;
    }

    public void readFromParcel(android.os.Parcel source) {
        int tmpDataType = source.readInt();
        this.dataType = tmpDataType == -1 ? null : RopeMeasureDataType.values()[tmpDataType];
        this.skipTime = source.readInt();
        int tmpRopeSportState = source.readInt();
        this.ropeSportState = tmpRopeSportState == -1 ? null : RopeSportState.values()[tmpRopeSportState];
        this.measureTime = source.readLong();
        this.storageIndex = source.readInt();
        int tmpRopeMode = source.readInt();
        this.ropeMode = tmpRopeMode == -1 ? null : RopeMode.values()[tmpRopeMode];
        this.countDownSetSecond = source.readInt();
        this.countDownSetNumber = source.readInt();
        this.skipCount = source.readInt();
        int tmpScreenState = source.readInt();
        this.screenState = tmpScreenState == -1 ? null : RopeSwitchState.values()[tmpScreenState];
        int tmpRopeBatteryLevel = source.readInt();
        this.ropeBatteryLevel = tmpRopeBatteryLevel == -1 ? null : RopeBatteryLevel.values()[tmpRopeBatteryLevel];
        int tmpVibrationState = source.readInt();
        this.vibrationState = tmpVibrationState == -1 ? null : RopeSwitchState.values()[tmpVibrationState];
        int tmpSoundState = source.readInt();
        this.soundState = tmpSoundState == -1 ? null : RopeSwitchState.values()[tmpSoundState];
        this.skipCountPerMin = source.readInt();
        this.maxCountPerMin = source.readInt();
        this.averageCountPerMin = source.readInt();
        this.calorieCost = source.readDouble();
    }


    public void setAverageCountPerMin(int averageCountPerMin) {
        this.averageCountPerMin = averageCountPerMin;
    }

    public void setCalorieCost(double calorieCost) {
        this.calorieCost = calorieCost;
    }

    public void setCountDownSetNumber(int countDownSetNumber) {
        this.countDownSetNumber = countDownSetNumber;
    }

    public void setCountDownSetSecond(int countDownSetSecond) {
        this.countDownSetSecond = countDownSetSecond;
    }

    public void setDataType(RopeMeasureDataType dataType) {
        this.dataType = dataType;
    }

    public void setMaxCountPerMin(int maxCountPerMin) {
        this.maxCountPerMin = maxCountPerMin;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setRopeBatteryLevel(RopeBatteryLevel ropeBatteryLevel) {
        this.ropeBatteryLevel = ropeBatteryLevel;
    }

    public void setRopeMode(RopeMode ropeMode) {
        this.ropeMode = ropeMode;
    }

    public void setRopeSportState(RopeSportState ropeSportState) {
        this.ropeSportState = ropeSportState;
    }

    public void setScreenState(RopeSwitchState screenState) {
        this.screenState = screenState;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public void setSkipCountPerMin(int skipCountPerMin) {
        this.skipCountPerMin = skipCountPerMin;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public void setSoundState(RopeSwitchState soundState) {
        this.soundState = soundState;
    }

    public void setStorageIndex(int storageIndex) {
        this.storageIndex = storageIndex;
    }

    public void setVibrationState(RopeSwitchState vibrationState) {
        this.vibrationState = vibrationState;
    }

    @Override
    public String toString() {
        return "{" +
                "\"RopeMeasureData\": {" +
                "\"dataType\": \"" + dataType +
                "\", \"skipTime\":" + skipTime +
                ", \"ropeSportState\": \"" + ropeSportState +
                "\", \"measureTime\":" + measureTime +
                ", \"storageIndex\":" + storageIndex +
                ", \"ropeMode\": \"" + ropeMode +
                "\", \"countDownSetSecond\":" + countDownSetSecond +
                ", \"countDownSetNumber\":" + countDownSetNumber +
                ", \"skipCount\":" + skipCount +
                ", \"screenState\": \"" + screenState +
                "\", \"ropeBatteryLevel\": \"" + ropeBatteryLevel +
                "\", \"vibrationState\": \"" + vibrationState +
                "\", \"soundState\": \"" + soundState +
                "\", \"skipCountPerMin\":" + skipCountPerMin +
                ", \"maxCountPerMin\":" + maxCountPerMin +
                ", \"averageCountPerMin\":" + averageCountPerMin +
                ", \"calorieCost\":" + calorieCost + "}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(this.dataType == null ? -1 : this.dataType.ordinal());
        dest.writeInt(this.skipTime);
        dest.writeInt(this.ropeSportState == null ? -1 : this.ropeSportState.ordinal());
        dest.writeLong(this.measureTime);
        dest.writeInt(this.storageIndex);
        dest.writeInt(this.ropeMode == null ? -1 : this.ropeMode.ordinal());
        dest.writeInt(this.countDownSetSecond);
        dest.writeInt(this.countDownSetNumber);
        dest.writeInt(this.skipCount);
        dest.writeInt(this.screenState == null ? -1 : this.screenState.ordinal());
        dest.writeInt(this.ropeBatteryLevel == null ? -1 : this.ropeBatteryLevel.ordinal());
        dest.writeInt(this.vibrationState == null ? -1 : this.vibrationState.ordinal());
        dest.writeInt(this.soundState == null ? -1 : this.soundState.ordinal());
        dest.writeInt(this.skipCountPerMin);
        dest.writeInt(this.maxCountPerMin);
        dest.writeInt(this.averageCountPerMin);
        dest.writeDouble(this.calorieCost);
    }

    protected RopeMeasureData(android.os.Parcel in) {
        int tmpDataType = in.readInt();
        this.dataType = tmpDataType == -1 ? null : RopeMeasureDataType.values()[tmpDataType];
        this.skipTime = in.readInt();
        int tmpRopeSportState = in.readInt();
        this.ropeSportState = tmpRopeSportState == -1 ? null : RopeSportState.values()[tmpRopeSportState];
        this.measureTime = in.readLong();
        this.storageIndex = in.readInt();
        int tmpRopeMode = in.readInt();
        this.ropeMode = tmpRopeMode == -1 ? null : RopeMode.values()[tmpRopeMode];
        this.countDownSetSecond = in.readInt();
        this.countDownSetNumber = in.readInt();
        this.skipCount = in.readInt();
        int tmpScreenState = in.readInt();
        this.screenState = tmpScreenState == -1 ? null : RopeSwitchState.values()[tmpScreenState];
        int tmpRopeBatteryLevel = in.readInt();
        this.ropeBatteryLevel = tmpRopeBatteryLevel == -1 ? null : RopeBatteryLevel.values()[tmpRopeBatteryLevel];
        int tmpVibrationState = in.readInt();
        this.vibrationState = tmpVibrationState == -1 ? null : RopeSwitchState.values()[tmpVibrationState];
        int tmpSoundState = in.readInt();
        this.soundState = tmpSoundState == -1 ? null : RopeSwitchState.values()[tmpSoundState];
        this.skipCountPerMin = in.readInt();
        this.maxCountPerMin = in.readInt();
        this.averageCountPerMin = in.readInt();
        this.calorieCost = in.readDouble();
    }

    public static final Parcelable.Creator<RopeMeasureData> CREATOR = new Parcelable.Creator<RopeMeasureData>() {
        @Override
        public RopeMeasureData createFromParcel(android.os.Parcel source) {
            return new RopeMeasureData(source);
        }

        @Override
        public RopeMeasureData[] newArray(int size) {
            return new RopeMeasureData[size];
        }
    };
}
