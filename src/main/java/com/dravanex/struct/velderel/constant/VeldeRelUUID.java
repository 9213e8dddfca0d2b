package com.dravanex.struct.velderel.constant;

import java.util.UUID;

/**
 * 身高测量仪Service 和 Characteristic 的UUID
 */
public enum VeldeRelUUID {
    /**
     * 身高测量仪蓝牙广播 Service
     */
    HEIGHT_METER_BROADCAST_SERVICE("00008BA0-0000-1000-8000-00805F9B34FB"),

    /**
     * [连接] 身高测量仪服务 8BA0
     */
    HEIGHT_METER_SERVICE_8BA0("E4648BA0-EE01-11E8-B568-0800200C9A66"),

    /**
     * [连接] 身高测量仪特征 8BA1
     */
    HEIGHT_METER_CHARACTERISTIC_8BA1("E4648BA1-EE01-11E8-B568-0800200C9A66"),

    /**
     * 双模身高测量仪蓝牙广播 Service
     */
    DOUBLE_HEIGHT_METER_BROADCAST_SERVICE("0000FFE0-0000-1000-8000-00805F9B34FB"),

    /**
     * 双模身高测量仪 FFF0
     */
    DOUBLE_HEIGHT_METER_SERVICE_FFF0("0000FFF0-0000-1000-8000-00805F9B34FB"),

    /**
     * 双模身高测量仪 FFF1
     */
    DOUBLE_HEIGHT_METER_CHARACTERISTIC_FFF1("0000FFF1-0000-1000-8000-00805F9B34FB"),

    /**
     * 双模身高测量仪 FFF2
     */
    DOUBLE_HEIGHT_METER_CHARACTERISTIC_FFF2("0000FFF2-0000-1000-8000-00805F9B34FB"),

    /**
     * [连接] 新身高测量仪服务 F300
     */
    NEW_HEIGHT_METER_SERVICE_F300("0000F300-0000-1000-8000-00805F9B34FB"),

    /**
     * [连接] 新身高测量仪特征 F301
     */
    NEW_HEIGHT_METER_CHARACTERISTIC_F301("0000F301-0000-1000-8000-00805F9B34FB"),

    /**
     * 新身高测量仪特征 F302
     */
    NEW_HEIGHT_METER_CHARACTERISTIC_F302("0000F302-0000-1000-8000-00805F9B34FB");

    /**
     * Short IDs such as FFE0 are written in full Bluetooth Base UUID form, while the 8BA0 service
     * and 8BA1 characteristic are custom 128-bit UUIDs.
     */
    public final UUID uuid;
    /**
     * Parsed once per constant; a malformed string would make UUID.fromString throw while the enum
     * initialises.
     */
    VeldeRelUUID(String uuid) {
        this.uuid = UUID.fromString(uuid);
    }

    public UUID getUUID() {
        return uuid;
    }
}
