/*
 * Holds one bound device's record as it arrives in JSON and moves it between Android components as
 * a Parcel. Gson fills the fields from the snake_case keys in the annotations. Where a field has
 * no annotation, Gson matches it by field name unless configured otherwise. The nested
 * ScaleSettingBean carries the scale's reminder and sound settings under the scale_setting key.
 * writeToParcel, readFromParcel and the Parcel constructor all walk one fixed field order, with
 * the nested settings written last as a Parcelable of their own, so the three must change
 * together. The getters and setters only read or assign fields; isSupportOta is the one derived
 * value.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定设备信息
 */
public class BindsBean implements Parcelable {

    /**
     * 是否第一次绑定
     */
    @SerializedName("first_bind_flag")
    private int firstBindFlag;
    /**
     * 设备绑定ID
     */
    @SerializedName("device_bind_id")
    protected String deviceBindId;

    /**
     * mac地址
     */
    @SerializedName("mac")
    protected String mac;

    /**
     * 设备分类名称
     */
    @SerializedName("scale_name")
    protected String scaleName;

    /**
     * 设备型号
     */
    @SerializedName("internal_model")
    protected String internalModel;

    /**
     * 备注
     */
    @SerializedName("remark")
    protected String remark;

    /**
     * 设备类型
     */
    @SerializedName("device_type")
    protected int deviceType;

    /**
     * 绑定时间
     */
    @SerializedName("bind_timestamp")
    protected long bindTimestamp;

    /**
     * 硬件BLE版本号
     */
    @SerializedName("hw_ble_version")
    protected int hwBleVersion;

    /**
     * 硬件软件版本号
     */
    @SerializedName("hw_software_version")
    protected int hwSoftwareVersion;

    /**
     * 更新时间
     */
    @SerializedName("updated_at")
    protected long updatedAt;

    /**
     * wifi名称
     */
    @SerializedName("wifi_name")
    protected String wifiName;

    /**
     * 心率标志位
     */
    @SerializedName("heart_rate_flag")
    protected int heartRateFlag;

    /**
     * 固件版本
     */
    @SerializedName("firmware_version")
    protected int firmwareVersion;

    /**
     * 硬件版本
     */
    @SerializedName("hardware_version")
    protected int hardwareVersion;

    /**
     * 秤版本
     */
    @SerializedName("scale_version")
    protected int scaleVersion;

    /**
     * 最后使用时间
     */
    @SerializedName("last_used_at")
    protected long lastUsedAt;

    /**
     * 修改标志
     */
    private int amend_flag;

    /**
     * 绑定类型
     */
    private int bind_type;

    /**
     * Has no annotation, so its JSON key is its own field name; in the Parcel it travels as a long
     * between bind_type and deviceName.
     */
    private long cases;

    /**
     * 设备名称
     */
    @SerializedName("device_name")
    private String deviceName;

    /**
     * 是否有升级
     */
    private int upgrade_flag;
    /**
     * 服务端最新版本
     */
    private int latest_scale_version;
    /**
     * 设备secretKey
     */
    protected String secretKey;
    /**
     * secretKey是否有更新
     */
    protected boolean secretKeyHasUpdate;
    /**
     * 升级下载地址
     */
    private String upgrade_url;
    /**
     * Kept as the raw int from JSON; isSupportOta turns it into a boolean by comparing it with 1.
     */
    private int is_support_ota;
    /**
     * 是否强制升级
     */
    private int force_upgrade_flag;

    /**
     * 体脂秤设置
     */
    public static class ScaleSettingBean implements Parcelable {
        /**
         * 设备是否开启测量提醒
         */
        @SerializedName("measure_remind_enable_flag")
        private int measure_remind_enable_flag;
        /**
         * 设备小时提醒
         */
        @SerializedName("measure_remind_hour")
        private String measure_remind_hour;
        /**
         * 设备分钟提醒
         */
        @SerializedName("measure_remind_minute")
        private String measure_remind_minute;
        /**
         * 设备重复状态
         */
        @SerializedName("repeat_status")
        private String repeat_status;
        /**
         * 音量
         */
        @SerializedName("volume")
        private int volume;
        /**
         * 是否开启测量铃声
         */
        @SerializedName("measure_sound")
        private int measure_sound;
        /**
         * 是否开启秤站立提示
         */
        @SerializedName("prompt_stand_scale_sound")
        private int prompt_stand_scale_sound;
        /**
         * 是否开启测量结束播放语音
         */
        @SerializedName("measure_finish_sound")
        private int measure_finish_sound;
        /**
         * 是否开启达到目标播放语音
         */
        @SerializedName("reach_goal_sound")
        private int reach_goal_sound;

        /**
         * These accessors only read and assign fields: hour, minute and repeat status stay as the
         * Strings Gson received, with no parsing or range check, and the int flags are stored
         * unchanged.
         */
        public int getMeasure_finish_sound() {
            return measure_finish_sound;
        }

        public int getMeasure_remind_enable_flag() {
            return measure_remind_enable_flag;
        }

        public String getMeasure_remind_hour() {
            return measure_remind_hour;
        }

        public String getMeasure_remind_minute() {
            return measure_remind_minute;
        }

        public int getMeasure_sound() {
            return measure_sound;
        }

        public int getPrompt_stand_scale_sound() {
            return prompt_stand_scale_sound;
        }

        public int getReach_goal_sound() {
            return reach_goal_sound;
        }

        public String getRepeat_status() {
            return repeat_status;
        }

        public int getVolume() {
            return volume;
        }

        public void setMeasure_finish_sound(int measure_finish_sound) {
            this.measure_finish_sound = measure_finish_sound;
        }

        public void setMeasure_remind_enable_flag(int measure_remind_enable_flag) {
            this.measure_remind_enable_flag = measure_remind_enable_flag;
        }

        public void setMeasure_remind_hour(String measure_remind_hour) {
            this.measure_remind_hour = measure_remind_hour;
        }

        public void setMeasure_remind_minute(String measure_remind_minute) {
            this.measure_remind_minute = measure_remind_minute;
        }

        public void setMeasure_sound(int measure_sound) {
            this.measure_sound = measure_sound;
        }

        public void setPrompt_stand_scale_sound(int prompt_stand_scale_sound) {
            this.prompt_stand_scale_sound = prompt_stand_scale_sound;
        }

        public void setReach_goal_sound(int reach_goal_sound) {
            this.reach_goal_sound = reach_goal_sound;
        }

        public void setRepeat_status(String repeat_status) {
            this.repeat_status = repeat_status;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        /**
         * Zero declares that no file descriptors are written, which holds because writeToParcel
         * writes only ints and Strings.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the nine fields in declaration order; readFromParcel and the Parcel constructor
         * read them back by position, so adding or moving a field here without the same change in
         * both shifts every later value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.measure_remind_enable_flag);
            // writeString accepts null and readString returns it, so a missing hour, minute or
            // repeat status comes back as null rather than an empty String.
            dest.writeString(this.measure_remind_hour);
            dest.writeString(this.measure_remind_minute);
            dest.writeString(this.repeat_status);
            dest.writeInt(this.volume);
            dest.writeInt(this.measure_sound);
            dest.writeInt(this.prompt_stand_scale_sound);
            dest.writeInt(this.measure_finish_sound);
            dest.writeInt(this.reach_goal_sound);
        }

        /**
         * Refills this existing instance from a Parcel positioned at ScaleSettingBean data, in the
         * order writeToParcel used; unlike CREATOR it makes no new object.
         */
        public void readFromParcel(Parcel source) {
            this.measure_remind_enable_flag = source.readInt();
            this.measure_remind_hour = source.readString();
            this.measure_remind_minute = source.readString();
            this.repeat_status = source.readString();
            this.volume = source.readInt();
            this.measure_sound = source.readInt();
            this.prompt_stand_scale_sound = source.readInt();
            this.measure_finish_sound = source.readInt();
            this.reach_goal_sound = source.readInt();
        }

        /**
         * Creates an empty settings object: every int starts at 0 and every String at null until
         * set.
         */
        public ScaleSettingBean() {
        }

        /**
         * Called by CREATOR; its read sequence duplicates readFromParcel and must stay identical
         * to writeToParcel.
         */
        protected ScaleSettingBean(Parcel in) {
            this.measure_remind_enable_flag = in.readInt();
            this.measure_remind_hour = in.readString();
            this.measure_remind_minute = in.readString();
            this.repeat_status = in.readString();
            this.volume = in.readInt();
            this.measure_sound = in.readInt();
            this.prompt_stand_scale_sound = in.readInt();
            this.measure_finish_sound = in.readInt();
            this.reach_goal_sound = in.readInt();
        }

        /**
         * Parcel.readParcelable looks this public static field up by name when BindsBean restores
         * its scale_setting entry.
         */
        public static final Creator<ScaleSettingBean> CREATOR = new Creator<ScaleSettingBean>() {
            @Override
            public ScaleSettingBean createFromParcel(Parcel source) {
                return new ScaleSettingBean(source);
            }

            @Override
            public ScaleSettingBean[] newArray(int size) {
                return new ScaleSettingBean[size];
            }
        };

        /**
         * Quotes only hour and minute; repeat_status and the int flags print bare, and a null
         * String prints as the word null.
         */
        @Override
        public String toString() {
            return "ScaleSettingBean{" +
                    "measure_remind_enable_flag=" + measure_remind_enable_flag +
                    ", measure_remind_hour='" + measure_remind_hour + '\'' +
                    ", measure_remind_minute='" + measure_remind_minute + '\'' +
                    ", repeat_status=" + repeat_status +
                    ", volume=" + volume +
                    ", measure_sound=" + measure_sound +
                    ", prompt_stand_scale_sound=" + prompt_stand_scale_sound +
                    ", measure_finish_sound=" + measure_finish_sound +
                    ", reach_goal_sound=" + reach_goal_sound +
                    '}';
        }
    }

    /**
     * Filled from the scale_setting key and left null when that key is absent; it is the last
     * value in BindsBean's Parcel.
     */
    @SerializedName("scale_setting")
    protected ScaleSettingBean scaleSetting;


    /**
     * Hands back the same static CREATOR as the field, for callers that reach it through a method.
     */
    public static Creator<BindsBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Several accessors use snake_case names while the field is camelCase (getFirmware_version
     * returns firmwareVersion, getLast_used_at returns lastUsedAt), so trace a value by its field
     * rather than its accessor name.
     */
    public int getAmend_flag() {
        return amend_flag;
    }

    public long getBindTimestamp() {
        return bindTimestamp;
    }

    public int getBind_type() {
        return bind_type;
    }

    public long getCases() {
        return cases;
    }

    public String getDeviceBindId() {
        return deviceBindId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getFirmware_version() {
        return firmwareVersion;
    }

    public int getFirstBindFlag() {
        return firstBindFlag;
    }

    public int getForce_upgrade_flag() {
        return force_upgrade_flag;
    }

    public int getHardware_version() {
        return hardwareVersion;
    }

    public int getHeartRateFlag() {
        return heartRateFlag;
    }

    public int getHwBleVersion() {
        return hwBleVersion;
    }

    public int getHwSoftwareVersion() {
        return hwSoftwareVersion;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public int getIs_support_ota() {
        return is_support_ota;
    }

    public long getLast_used_at() {
        return lastUsedAt;
    }

    public int getLatest_scale_version() {
        return latest_scale_version;
    }

    public String getMac() {
        return mac;
    }

    public String getRemark() {
        return remark;
    }

    public String getScaleName() {
        return scaleName;
    }

    /**
     * Can return null when the JSON lacked scale_setting or the Parcel carried a null entry, so
     * callers must check before reading settings.
     */
    public ScaleSettingBean getScale_setting() {
        return scaleSetting;
    }

    public int getScale_version() {
        return scaleVersion;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getUpgrade_flag() {
        return upgrade_flag;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public String getWifiName() {
        return wifiName;
    }

    /**
     * Parcelled as a single byte next to secretKey and restored as true for any nonzero byte.
     */
    public boolean isSecretKeyHasUpdate() {
        return secretKeyHasUpdate;
    }

    /**
     * Derived, not stored: is_support_ota of 1 gives true, while 0, 2 or -1 all give false.
     */
    public boolean isSupportOta() {
        return is_support_ota == 1;
    }

    /**
     * Leaves secretKeyHasUpdate as it is; that flag changes only through setSecretKeyHasUpdate or
     * a Parcel read.
     */
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setSecretKeyHasUpdate(boolean secretKeyHasUpdate) {
        this.secretKeyHasUpdate = secretKeyHasUpdate;
    }

    public void setAmend_flag(int amendFlag) {
        this.amend_flag = amendFlag;
    }

    public void setBindTimestamp(long bindTimestamp) {
        this.bindTimestamp = bindTimestamp;
    }

    public void setBind_type(int bind_type) {
        this.bind_type = bind_type;
    }

    public void setCases(long cases) {
        this.cases = cases;
    }

    public void setDeviceBindId(String deviceBindId) {
        this.deviceBindId = deviceBindId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFirmware_version(int firmware_version) {
        this.firmwareVersion = firmware_version;
    }

    public void setFirstBindFlag(int firstBindFlag) {
        this.firstBindFlag = firstBindFlag;
    }

    public void setForce_upgrade_flag(int force_upgrade_flag) {
        this.force_upgrade_flag = force_upgrade_flag;
    }

    public void setHardware_version(int hardware_version) {
        this.hardwareVersion = hardware_version;
    }

    public void setHeartRateFlag(int heartRateFlag) {
        this.heartRateFlag = heartRateFlag;
    }

    public void setHwBleVersion(int hwBleVersion) {
        this.hwBleVersion = hwBleVersion;
    }

    public void setHwSoftwareVersion(int hwSoftwareVersion) {
        this.hwSoftwareVersion = hwSoftwareVersion;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    /**
     * Stores the int unchanged; only a stored value of exactly 1 makes isSupportOta return true.
     */
    public void setIs_support_ota(int isSupportOta) {
        this.is_support_ota = isSupportOta;
    }

    public void setLast_used_at(long last_used_at) {
        this.lastUsedAt = last_used_at;
    }

    public void setLatest_scale_version(int latest_scale_version) {
        this.latest_scale_version = latest_scale_version;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setScale_setting(ScaleSettingBean scale_setting) {
        this.scaleSetting = scale_setting;
    }

    public void setScale_version(int scale_version) {
        this.scaleVersion = scale_version;
    }


    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpgrade_flag(int upgrade_flag) {
        this.upgrade_flag = upgrade_flag;
    }

    public void setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    /**
     * Builds JSON-shaped text by plain concatenation: String values go inside quotes without
     * escaping, a null String appears as the quoted word null, and scale_setting adds
     * ScaleSettingBean's own brace format or the bare word null.
     */
    @Override
    public String toString() {
        return "{\"BindsBean\": {" +
                "\"deviceBindId\": \"" + deviceBindId + "\", " +
                "\"mac\": \"" + mac + "\", " +
                "\"scaleName\": \"" + scaleName + "\", " +
                "\"internalModel\": \"" + internalModel + "\", " +
                "\"remark\": \"" + remark + "\", " +
                "\"deviceType\":" + deviceType + ", " +
                "\"bindTimestamp\":" + bindTimestamp + ", " +
                "\"hwBleVersion\":" + hwBleVersion + ", " +
                "\"hwSoftwareVersion\":" + hwSoftwareVersion + ", " +
                "\"updatedAt\":" + updatedAt + ", " +
                "\"wifiName\": \"" + wifiName + "\", " +
                "\"heartRateFlag\":" + heartRateFlag + ", " +
                "\"firmware_version\":" + firmwareVersion + ", " +
                "\"hardware_version\":" + hardwareVersion + ", " +
                "\"scale_version\":" + scaleVersion + ", " +
                "\"last_used_at\":" + lastUsedAt + ", " +
                "\"amend_flag\":" + amend_flag + ", " +
                "\"bind_type\":" + bind_type + ", " +
                "\"cases\":" + cases + ", " +
                "\"deviceName\": \"" + deviceName + "\", " +
                "\"firstBindFlag\":" + firstBindFlag + ", " +
                "\"secretKey\": \"" + secretKey + "\", " +
                "\"secretKeyHasUpdate\":" + secretKeyHasUpdate + ", " +
                "\"upgrade_flag\":" + upgrade_flag + ", " +
                "\"force_upgrade_flag\":" + force_upgrade_flag + ", " +
                "\"upgrade_url\": \"" + upgrade_url + "\", " +
                "\"latest_scale_version\":" + latest_scale_version + ", " +
                "\"is_support_ota\":" + is_support_ota + ", " +
                "\"scale_setting\":" + scaleSetting + "}}";
    }

    /**
     * Zero, since only primitives, Strings and the nested settings object are written and none
     * holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 28 flat values and then scaleSetting in a fixed order that differs from declaration
     * order, for example firstBindFlag comes after is_support_ota. Both readers rely on position
     * alone, so any insertion must be mirrored at the same spot in readFromParcel and the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceBindId);
        dest.writeString(this.mac);
        dest.writeString(this.scaleName);
        dest.writeString(this.internalModel);
        dest.writeString(this.remark);
        dest.writeInt(this.deviceType);
        dest.writeLong(this.bindTimestamp);
        dest.writeInt(this.hwBleVersion);
        dest.writeInt(this.hwSoftwareVersion);
        dest.writeLong(this.updatedAt);
        dest.writeString(this.wifiName);
        dest.writeInt(this.heartRateFlag);
        dest.writeInt(this.firmwareVersion);
        dest.writeInt(this.hardwareVersion);
        dest.writeInt(this.scaleVersion);
        dest.writeLong(this.lastUsedAt);
        dest.writeInt(this.amend_flag);
        dest.writeInt(this.bind_type);
        dest.writeLong(this.cases);
        dest.writeString(this.deviceName);
        dest.writeString(this.secretKey);
        // A Parcel has no boolean write here, so true becomes byte 1 and false byte 0.
        dest.writeByte(this.secretKeyHasUpdate ? (byte) 1 : (byte) 0);
        dest.writeInt(this.upgrade_flag);
        dest.writeInt(this.force_upgrade_flag);
        dest.writeString(this.upgrade_url);
        dest.writeInt(this.latest_scale_version);
        dest.writeInt(this.is_support_ota);
        dest.writeInt(this.firstBindFlag);
        // writeParcelable records the class name before the contents; a null scaleSetting is
        // written as a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.scaleSetting, flags);
    }

    /**
     * Overwrites every field of this instance from a Parcel positioned at BindsBean data, reading
     * in writeToParcel's order; a Parcel written in another order leaves each field holding a
     * neighbour's value.
     */
    public void readFromParcel(Parcel source) {
        this.deviceBindId = source.readString();
        this.mac = source.readString();
        this.scaleName = source.readString();
        this.internalModel = source.readString();
        this.remark = source.readString();
        this.deviceType = source.readInt();
        this.bindTimestamp = source.readLong();
        this.hwBleVersion = source.readInt();
        this.hwSoftwareVersion = source.readInt();
        this.updatedAt = source.readLong();
        this.wifiName = source.readString();
        this.heartRateFlag = source.readInt();
        this.firmwareVersion = source.readInt();
        this.hardwareVersion = source.readInt();
        this.scaleVersion = source.readInt();
        this.lastUsedAt = source.readLong();
        this.amend_flag = source.readInt();
        this.bind_type = source.readInt();
        this.cases = source.readLong();
        this.deviceName = source.readString();
        this.secretKey = source.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 that writeToParcel stores.
        this.secretKeyHasUpdate = source.readByte() != 0;
        this.upgrade_flag = source.readInt();
        this.force_upgrade_flag = source.readInt();
        this.upgrade_url = source.readString();
        this.latest_scale_version = source.readInt();
        this.is_support_ota = source.readInt();
        this.firstBindFlag = source.readInt();
        // The class loader lets readParcelable resolve ScaleSettingBean from the class name
        // writeParcelable stored.
        this.scaleSetting = source.readParcelable(ScaleSettingBean.class.getClassLoader());
    }

    /**
     * Creates an empty record: numbers 0, the boolean false and every reference null until set.
     */
    public BindsBean() {
    }

    /**
     * Called by CREATOR; it repeats readFromParcel's sequence field for field, so both must follow
     * writeToParcel.
     */
    protected BindsBean(Parcel in) {
        this.deviceBindId = in.readString();
        this.mac = in.readString();
        this.scaleName = in.readString();
        this.internalModel = in.readString();
        this.remark = in.readString();
        this.deviceType = in.readInt();
        this.bindTimestamp = in.readLong();
        this.hwBleVersion = in.readInt();
        this.hwSoftwareVersion = in.readInt();
        this.updatedAt = in.readLong();
        this.wifiName = in.readString();
        this.heartRateFlag = in.readInt();
        this.firmwareVersion = in.readInt();
        this.hardwareVersion = in.readInt();
        this.scaleVersion = in.readInt();
        this.lastUsedAt = in.readLong();
        this.amend_flag = in.readInt();
        this.bind_type = in.readInt();
        this.cases = in.readLong();
        this.deviceName = in.readString();
        this.secretKey = in.readString();
        this.secretKeyHasUpdate = in.readByte() != 0;
        this.upgrade_flag = in.readInt();
        this.force_upgrade_flag = in.readInt();
        this.upgrade_url = in.readString();
        this.latest_scale_version = in.readInt();
        this.is_support_ota = in.readInt();
        this.firstBindFlag = in.readInt();
        this.scaleSetting = in.readParcelable(ScaleSettingBean.class.getClassLoader());
    }

    /**
     * Android finds this public static field by name when a BindsBean is read back from a Parcel,
     * for example from a Bundle or Intent; newArray serves typed array reads.
     */
    public static final Parcelable.Creator<BindsBean> CREATOR = new Parcelable.Creator<BindsBean>() {
        @Override
        public BindsBean createFromParcel(Parcel source) {
            return new BindsBean(source);
        }

        @Override
        public BindsBean[] newArray(int size) {
            return new BindsBean[size];
        }
    };
}
