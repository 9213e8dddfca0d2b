/*
 * Pairs a GATT characteristic with a string key and answers capability questions by testing bits
 * of the characteristic's property mask. Every support check first calls isValid, so a bean with
 * an empty key or a null characteristic reports no capability at all instead of failing. canEnable
 * is built on the notify and indicate checks. The Mode enum is a separate set of flag values that
 * this class itself does not read.
 */
package com.dravanex.struct.blecenter.model;

import android.bluetooth.BluetoothGattCharacteristic;

import com.dravanex.struct.blecenter.utils.ConvertUtils;

/**
 * 特征值对象封装
 */
public class CharacteristicBean {
    /**
     * 特征值操作模式
     */
    public enum Mode {
        /**
         * notify
         */
        NOTIFY(1),
        /**
         * indicate
         */
        INDICATE(2),
        /**
         * read
         */
        READ(4),
        /**
         * write
         */
        WRITE(8),
        /**
         * notify or indicate
         */
        CAN_ENABLE(16);

        /**
         * The five values are distinct powers of two (1, 2, 4, 8, 16), so several modes can be
         * OR-ed into one int and each one tested with a mask.
         */
        public final int value;

        Mode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public final String internalKey;
    public final BluetoothGattCharacteristic characteristic;

    /**
     * @param internalKey    内部使用的key
     * @param characteristic 操作的特征值
     */
    public CharacteristicBean(String internalKey, BluetoothGattCharacteristic characteristic) {
        this.internalKey = internalKey;
        this.characteristic = characteristic;
    }

    /**
     * @param internalKey    内部使用的key
     * @param characteristic 操作的特征值
     * @deprecated use {@link #CharacteristicBean(String, BluetoothGattCharacteristic)} instead
     */
    @Deprecated
    public CharacteristicBean(int mode, String internalKey, BluetoothGattCharacteristic characteristic) {
        // The mode argument is accepted but not stored, so this leaves exactly the same state as
        // the two-argument constructor.
        this.internalKey = internalKey;
        this.characteristic = characteristic;
    }


    public final boolean isValid() {
        // Requires a key that ConvertUtils.isEmpty rejects as empty to be absent and a non-null
        // characteristic. Because each support method below is gated on this, a bean with a null
        // characteristic returns false rather than throwing NullPointerException on getProperties.
        return !ConvertUtils.isEmpty(internalKey) && characteristic != null;
    }

    /**
     * 是否支持notify或indicate
     */
    public boolean canEnable() {
        // True when either bit is set; for example, properties 0x10 (notify only) gives true,
        // while 0x02 (read only) or an invalid bean gives false.
        return supportIndicate() || supportNotify();
    }

    /**
     * 获得特征值
     */
    public BluetoothGattCharacteristic getBgc() {
        return characteristic;
    }

    /**
     * 获取使用的key
     */
    public String getInternalKey() {
        return internalKey;
    }

    /**
     * 是否支持indicate
     */
    public boolean supportIndicate() {
        // Masks against PROPERTY_INDICATE (0x20); for example, properties 0x30 carries both notify
        // and indicate, so this and supportNotify both return true.
        return isValid() && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
    }

    /**
     * 是否支持write without response
     */
    public boolean supportNoResponseWrite() {
        // PROPERTY_WRITE_NO_RESPONSE (0x04) is a different bit from PROPERTY_WRITE (0x08). A
        // characteristic may carry either one, both or neither, so the two checks must be made
        // separately.
        return isValid() && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
    }

    /**
     * 是否支持notify
     */
    public boolean supportNotify() {
        return isValid() && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
    }

    /**
     * 是否支持read
     */
    public boolean supportRead() {
        return isValid() && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0;
    }

    /**
     * 是否支持write
     */
    public boolean supportWrite() {
        return isValid() && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0;
    }

}
