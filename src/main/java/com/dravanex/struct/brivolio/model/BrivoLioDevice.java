/*
 * Turns a Bluetooth LE advertisement into a model of one family of body-fat scales and lets that
 * model cross Android process boundaries as a Parcelable. buildDevice filters the scan record by
 * company ID, service UUID and the scale-type byte. It then copies common fields from the record,
 * fills six ints from fixed manufacturer-data indices, and returns the object only if the base
 * class's checkValid accepts it. The query methods interpret those ints: scaleType gives the scale
 * kind, status gives the screen state, and single bits of scaleFunction give screen type and tone
 * support. The parcel constructor, writeToParcel and readFromParcel share one field order;
 * scanRecord is not part of it, so it stays null after unparceling.
 */
package com.dravanex.struct.brivolio.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.constant.ScreenState;
import com.dravanex.struct.blecenter.constant.ScreenType;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;
import com.dravanex.struct.brivolio.constant.BrivoLioUUID;

/**
 * 极简系列体脂秤的描述类
 *
 */
public class BrivoLioDevice extends BaseDevice {

    // region 字段
    /** 状态: 表示秤显示或未显示 */
    public int status;
    /** 存储的数据个数 */
    public int storeDataCount;
    /** 秤类型: 表示抱婴秤、减脂秤 */
    public int scaleType;
    /** 注册用户总数 */
    public int totalUserCount;
    /** 秤注册的用户数 */
    public int registeredUserCount;
    /** 本地量表中设置信息 */
    public int scaleFunction;
    /** 版本信息对象 */
    public BrivoLioInfo brivoLioInfo;

    /**
     * Android needs this static CREATOR to rebuild instances; it delegates to the Parcel
     * constructor, so that constructor's read order governs decoding.
     */
    public static final Parcelable.Creator<BrivoLioDevice> CREATOR = new Parcelable.Creator<BrivoLioDevice>() {
        @Override
        public BrivoLioDevice createFromParcel(Parcel source) {
            return new BrivoLioDevice(source);
        }

        @Override
        public BrivoLioDevice[] newArray(int size) {
            return new BrivoLioDevice[size];
        }
    };

    // endregion

    // region 构造区

    /**
     * 使用 {@link BrivoLioDevice#buildDevice(ScanRecord)} 来创建对象
     */
    public BrivoLioDevice() {
    }
    // endregion

    // region 公共方法

    /**
     * 根据广播内容创建实例
     *
     * @param scanRecord 广播内容
     * @return 贴合协议的 BT4.0 蓝牙广播 才能反馈不为空对象, 否则为空
     */
    @SuppressLint("MissingPermission")
    public static BrivoLioDevice buildDevice(ScanRecord scanRecord) {

        // An invalid record is rejected before any field is read, so the method returns null
        // without logging.
        if (!scanRecord.isValid()) {
            return null;
        }

        // 判断类型
        LibraryDeviceType type = LibraryDeviceType.UNKNOWN;
        // Any exception during detection is logged and leaves type as UNKNOWN, which makes the
        // check below return null instead of propagating the exception.
        try {
            if (scanRecord.isCompanyID()
                    && scanRecord.includeUUID(BrivoLioUUID.SLIM_SCALE_SERVICE_F500.getUUID())) {
                int[] manufacturerData = scanRecord.getFirstManufacturerValue();
                // Requiring at least 15 values keeps indices 3 through 14, used below, in range; a
                // 14-value array is rejected here, so type stays UNKNOWN.
                if (manufacturerData.length >= 15) {
                    int scaleType = manufacturerData[11];
                    // Only 99 or 100 is accepted, the same two values isWeightLossBodyFatScale and
                    // isHoldBabyWeightScale test later.
                    if (scaleType == 99 | scaleType == 100) {
                        type = LibraryDeviceType.SLIM_SCALE;
                    }
                }
            }
        } catch (Exception e) {
            BrivoLioLogger.getInstance().logE("checkDeviceType 出错 " + e);
        }

        // 只生产支持的体脂秤
        if (type != LibraryDeviceType.SLIM_SCALE) {
            return null;
        }

        // Created only after detection succeeded, so every returned object has libDeviceType
        // SLIM_SCALE.
        BrivoLioDevice scale = new BrivoLioDevice();

        // 公共信息
        scale.bluetoothName = scanRecord.getRealBleName();
        // mac, rssi and the name come from the current advertisement, so each new scan produces a
        // fresh snapshot and not an update of an earlier object.
        scale.mac = scanRecord.getMac();
        scale.rssi = scanRecord.getRssi();
        scale.libDeviceType = type;
        scale.scanRecord = scanRecord;

        // An exception here is logged but not returned as null; the partly filled object still
        // goes to checkValid, and any fields not yet set keep their default of 0.
        try {
            // 自定义信息
            int[] manufacturerData = scanRecord.getFirstManufacturerValue();
            scale.setInternalModel(scanRecord.commonDecodeInternalModel());

            // Fixed index map: 3 status, 4 stored record count, 11 scale type, 12 total users, 13
            // registered users, 14 function bits; the indices between are not read here.
            scale.setStatus(manufacturerData[3]);
            scale.setStoreDataCount(manufacturerData[4]);
            scale.setScaleType(manufacturerData[11]);
            scale.setTotalUserCount(manufacturerData[12]);
            scale.setRegisteredUserCount(manufacturerData[13]);
            scale.setScaleFunction(manufacturerData[14]);
        } catch (Exception e) {
            BrivoLioLogger.getInstance().logE("decodeOtherInfo 出错 " + e);
        }

        // checkValid comes from BaseDevice; on failure the whole object is logged through toString
        // and the caller gets null.
        if (!scale.checkValid()) {
            BrivoLioLogger.getInstance().logE("无效的设备! " + scale);
            return null;
        }

        return scale;
    }

    /**
     * @return 状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return 屏幕状态
     */
    public ScreenState getScreenState() {
        // Maps the raw status int to a ScreenState on every call; nothing is cached.
        return ScreenState.createByByte(getStatus());
    }

    /**
     * @return 存储的数据个数
     */
    public int getStoreDataCount() {
        // Holds the count from advertisement byte 4 at scan time; it is not refreshed by this
        // class.
        return storeDataCount;
    }

    /**
     * @return 是否为减脂体脂秤
     */
    public boolean isWeightLossBodyFatScale() {
        // scaleType 99 marks the body-fat scale; any other value, including 0 from an unfilled
        // object, returns false.
        return 99 == scaleType;
    }

    /**
     * @return 是否为抱婴体重秤
     */
    public boolean isHoldBabyWeightScale() {
        // scaleType 100 marks the baby-holding scale; at most one of this and the previous check
        // can be true.
        return 100 == scaleType;
    }

    /**
     * @return 注册用户总数
     */
    public int getTotalUserCount() {
        return totalUserCount;
    }

    /**
     * @return 秤注册的用户数
     */
    public int getRegisteredUserCount() {
        return registeredUserCount;
    }

    /**
     * @return 本地量表中设置信息
     */
    public int getScaleFunction() {
        return scaleFunction;
    }

    /**
     * @return 秤的屏幕类型
     */
    public ScreenType getScreenType() {
        // Only bit 0 selects the screen type, e.g. scaleFunction 0x05 gives 0x05 & 0x01 = 1, while
        // 0x04 gives 0; the tone flags below use bits 1 to 5.
        return ScreenType.createByByte(getScaleFunction() & 0x01);
    }

    /**
     * @return 秤类型
     */
    public int getScaleType() {
        return scaleType;
    }

    /**
     * @return 是否支持设置闹钟提示音
     */
    public boolean isSupportSetAlarmTone() {
        // 当为1时, 禁止用户客制化定义闹钟(BIT1为1)
        return ConvertUtils.getBit(getScaleFunction(), 1) == 0;
    }

    /**
     * @return 是否支持设置上秤提示音
     */
    public boolean isSupportSetStartMeasureTone() {
        // 当为1时, 蜂鸣器无上秤提示音(BIT2为1)
        return ConvertUtils.getBit(getScaleFunction(), 2) == 0;
    }

    /**
     * @return 是否支持设置测量完成提示音
     */
    public boolean isSupportSetFinishMeasureTone() {
        // 当为1时, 蜂鸣器无测量完成提示音(BIT3为1)
        return ConvertUtils.getBit(getScaleFunction(), 3) == 0;
    }

    /**
     * @return 是否支持设置目标达成提示音
     */
    public boolean isSupportSetReachGoalTone() {
        // 当为1时, 蜂鸣器无目标达成(BIT4为1)
        return ConvertUtils.getBit(getScaleFunction(), 4) == 0;
    }

    /**
     * @return 是否支持设置BabyMode提示音
     */
    public boolean isSupportSetBabyModeTone() {
        // 当为1时, 蜂鸣器有 BABY MODE 提示音(BIT5为1)
        return ConvertUtils.getBit(getScaleFunction(), 5) == 1;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: first this class's six ints and
     * info, then the base-class fields. Changing one side without the other shifts every later
     * value.
     */
    public BrivoLioDevice(Parcel in) {
        this.status = in.readInt();
        this.storeDataCount = in.readInt();
        this.scaleType = in.readInt();
        this.totalUserCount = in.readInt();
        this.registeredUserCount = in.readInt();
        this.scaleFunction = in.readInt();
        // Uses BrivoLioInfo's class loader so the nested Parcelable can be rebuilt; a null written
        // by writeToParcel comes back as null.
        this.brivoLioInfo = in.readParcelable(BrivoLioInfo.class.getClassLoader());

        this.bluetoothName = in.readString();
        this.mac = in.readString();
        this.rssi = in.readInt();
        this.internalModel = in.readString();
        int libDeviceType = in.readInt();
        // -1 stands for a null type; any other value indexes values() by ordinal, so reordering
        // LibraryDeviceType constants changes which type a stored parcel decodes to.
        this.libDeviceType = libDeviceType == -1 ? null : LibraryDeviceType.values()[libDeviceType];
    }

    /**
     * Writes the state the readers expect; scanRecord and any other base-class fields not listed
     * are dropped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.storeDataCount);
        dest.writeInt(this.scaleType);
        dest.writeInt(this.totalUserCount);
        dest.writeInt(this.registeredUserCount);
        dest.writeInt(this.scaleFunction);
        // writeParcelable also handles a null brivoLioInfo, which is the usual case for a device
        // just built from a scan.
        dest.writeParcelable(this.brivoLioInfo, flags);

        dest.writeString(this.bluetoothName);
        dest.writeString(this.mac);
        dest.writeInt(this.rssi);
        dest.writeString(this.internalModel);
        // Stores the ordinal, or -1 as a null marker, matching the decoding in both readers.
        dest.writeInt(this.libDeviceType == null ? -1 : this.libDeviceType.ordinal());
    }

    /**
     * Refills an existing instance from a parcel and must keep the same read order as the Parcel
     * constructor and writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.status = in.readInt();
        this.storeDataCount = in.readInt();
        this.scaleType = in.readInt();
        this.totalUserCount = in.readInt();
        this.registeredUserCount = in.readInt();
        this.scaleFunction = in.readInt();
        this.brivoLioInfo = in.readParcelable(BrivoLioInfo.class.getClassLoader());

        this.bluetoothName = in.readString();
        this.mac = in.readString();
        this.rssi = in.readInt();
        this.internalModel = in.readString();
        int libDeviceType = in.readInt();
        this.libDeviceType = libDeviceType == -1 ? null : LibraryDeviceType.values()[libDeviceType];
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    // endregion

    @Override
    public String toString() {
        // Builds JSON-like text by hand: string fields are quoted, so a null name shows as "null"
        // in quotes, and nested objects are inserted through their own toString.
        return "{" +
                "\"BrivoLioDevice\": {" +
                "\"status\":" + status +
                ", \"storeDataCount\":" + storeDataCount +
                ", \"scaleType\":" + scaleType +
                ", \"totalUserCount\":" + totalUserCount +
                ", \"registeredUserCount\":" + registeredUserCount +
                ", \"scaleFunction\":" + scaleFunction +
                ", \"brivoLioInfo\":" + brivoLioInfo +
                ", \"bluetoothName\": \"" + bluetoothName + "\"" +
                ", \"mac\": \"" + mac + "\"" +
                ", \"rssi\":" + rssi +
                ", \"internalModel\": \"" + internalModel + "\"" +
                ", \"libDeviceType\": \"" + libDeviceType + "\"" +
                ", \"scanRecord\":" + scanRecord +
                "}" +
                '}';
    }

    /**
     * Returns null unless info was set or read from a parcel.
     */
    public BrivoLioInfo getBrivoLioInfo() {
        return brivoLioInfo;
    }

    /**
     * Logs the derived flags from the advertisement first, then the version details if present,
     * and finally the whole object.
     */
    @Override
    public void logDeviceSupportFeature() {
        // Reads the field once into a local, so the null check and the calls below use the same
        // reference.
        BrivoLioInfo info = brivoLioInfo;

        BrivoLioLogger.getInstance().logInteriorD("是否为减脂体脂秤: " + isWeightLossBodyFatScale());
        BrivoLioLogger.getInstance().logInteriorD("是否为抱婴体重秤: " + isHoldBabyWeightScale());
        BrivoLioLogger.getInstance().logInteriorD("屏幕状态: " + getScreenState());
        BrivoLioLogger.getInstance().logInteriorD("屏幕类型: " + getScreenType());
        BrivoLioLogger.getInstance().logInteriorD("是否支持闹钟提示音设置: " + isSupportSetAlarmTone());
        BrivoLioLogger.getInstance().logInteriorD("是否支持上秤测量提示音设置: " + isSupportSetStartMeasureTone());
        BrivoLioLogger.getInstance().logInteriorD("是否支持测量完成提示音设置: " + isSupportSetFinishMeasureTone());
        BrivoLioLogger.getInstance().logInteriorD("是否支持目标达成提示音设置: " + isSupportSetReachGoalTone());
        BrivoLioLogger.getInstance().logInteriorD("是否支持BabyMode提示音设置: " + isSupportSetBabyModeTone());

        // brivoLioInfo is never set by buildDevice, so for a freshly scanned device this block is
        // skipped unless setBrivoLioInfo was called.
        if (info != null) {
            // Scale and BLE versions are logged as hex strings, prefixed with 0x.
            BrivoLioLogger.getInstance().logInteriorD("ScaleVer Hex: 0x" + ConvertUtils.byte2HexString(info.getScaleVer()));
            BrivoLioLogger.getInstance().logInteriorD("BleVer Hex: 0x" + ConvertUtils.byte2HexString(info.getBleVer()));
            BrivoLioLogger.getInstance().logInteriorD("当前工作模式: " + info.getWorkMode());
            BrivoLioLogger.getInstance().logInteriorD("重量分辨度: " + info.getWeightRatio());
            BrivoLioLogger.getInstance().logInteriorD("是否支持充电: " + info.isSupportCharge());
            BrivoLioLogger.getInstance().logInteriorD("是否支持结果显示时间修改: " + info.isSupportSetShowResultSeconds());
            BrivoLioLogger.getInstance().logInteriorD("是否支持读取秤端用户信息: " + info.isSupportReadScaleUserInfo());
            BrivoLioLogger.getInstance().logInteriorD("lb重量分辨度: " + info.getLbWeightRatio());
            BrivoLioLogger.getInstance().logInteriorD("是否支持app下发用户识别重量: " + info.isSupportAppIdentifyWeight());
            BrivoLioLogger.getInstance().logInteriorD("是否支持直接更新用户信息: " + info.isSupportUpdateUserInfoWithoutVisit());
            BrivoLioLogger.getInstance().logInteriorD("是否支持kg: " + info.isSupportKg());
            BrivoLioLogger.getInstance().logInteriorD("是否支持lb: " + info.isSupportLb());
            BrivoLioLogger.getInstance().logInteriorD("是否支持斤: " + info.isSupportJin());
            BrivoLioLogger.getInstance().logInteriorD("是否支持st:lb: " + info.isSupportStLb());
            BrivoLioLogger.getInstance().logInteriorD("是否支持st: " + info.isSupportSt());
            BrivoLioLogger.getInstance().logInteriorD("功能设置项现状: " + info.getBrivoLioFeatureConfig());
        }

        // Ends with the full toString, which also includes scanRecord when one is attached.
        BrivoLioLogger.getInstance().logInteriorD("logDeviceSupportFeature brivoLio: " + this);
    }

    // region set

    public void setStatus(int status) {
        // Setters only assign; no range check is done, so any int, including values outside 99 and
        // 100 for scaleType, is kept as given.
        this.status = status;
    }

    public void setStoreDataCount(int storeDataCount) {
        this.storeDataCount = storeDataCount;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public void setRegisteredUserCount(int registeredUserCount) {
        this.registeredUserCount = registeredUserCount;
    }

    public void setScaleFunction(int scaleFunction) {
        this.scaleFunction = scaleFunction;
    }

    /**
     * Apart from the two parcel readers, this is the only place in this class that fills
     * brivoLioInfo, which logDeviceSupportFeature and getBrivoLioInfo depend on.
     */
    public void setBrivoLioInfo(BrivoLioInfo brivoLioInfo) {
        this.brivoLioInfo = brivoLioInfo;
    }
    // endregion

}
