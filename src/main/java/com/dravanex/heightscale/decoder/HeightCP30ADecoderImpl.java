/*
 * Turns CP30A height-scale notification frames into a ScaleHeightBean and replies to each frame.
 * decode drops null input and passes the rest to decodeData, which accepts only frames of at least
 * 12 bytes whose first byte is 0x10. decodeData reads the measurement from fixed offsets and adds
 * the scale's MAC and algorithm and the user's id. The inherited measureStatus limits the result
 * callback to once per measurement, while a reply is written for every accepted frame. The other
 * HeightScaleDecoder operations are forwarded to HeightScaleDecoderUtils or return false.
 */
package com.dravanex.heightscale.decoder;

import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.heightscale.model.ScaleHeightBean;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.utils.ConvertUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * 身高秤解析
 *
 */
public class HeightCP30ADecoderImpl extends MeasureDecoder implements HeightScaleDecoder {
    private final String TAG = "HeightCP30ADecoderImpl";
    //身高秤回调
    protected HeightCP30ACallback callback;

    /**
     * Passes the callback to MeasureDecoder and also keeps it typed as HeightCP30ACallback, so
     * decodeData can call onGetCP30AData and onWriteScaleData on it.
     */
    public HeightCP30ADecoderImpl(BleScale scale, BleUser user, HeightCP30ACallback callback) {
        super(scale, user, callback);
        this.callback = callback;
    }

    /**
     * 解析主方法
     *
     * @param uuid
     * @param value
     */
    @Override
    public void decode(UUID uuid, byte[] value) {
        if (value == null) {
            return;
        }
        decodeData(uuid, value);
    }

    /**
     * 解析数据广播
     *
     * @param uuid
     * @param value
     */
    @Override
    public void decodeData(UUID uuid, byte[] value) {
        if (value == null) {
            return;
        }
        // Shorter frames are ignored, and so is any frame whose first byte isn't 0x10; bytes 1 and
        // 11 are never read.
        if (value.length < 12) {
            return;
        }
        if (value[0] == (byte) 0x10) {
            byte gender = value[2];
            byte age = value[3];
            // Height and body fat are raw two-byte values in tenths, so a raw 1755 becomes 175.5;
            // body fat is read only in mode 1 and otherwise stays 0.0.
            double height = ConvertUtils.bytes2Int(value[4], value[5]) * 0.1d;
            byte mode = value[6];
            double bodyfat = 0.0;
            if (mode == 1) {
                bodyfat = ConvertUtils.bytes2Int(value[7], value[8]) * 0.1d;
            }
            // Weight passes the raw value of bytes 9–10 and a ratio of 0.01 to the inherited
            // convertWithRatio.
            double weight = convertWithRatio(ConvertUtils.bytes2Int(value[9], value[10]), 0.01d);
            Date date = Calendar.getInstance().getTime();
            ScaleHeightBean ScaleHeightBean = new ScaleHeightBean();
            ScaleHeightBean.setAge(age);
            ScaleHeightBean.setBodyfat(bodyfat);
            ScaleHeightBean.setGender(gender);
            ScaleHeightBean.setHeight(height);
            ScaleHeightBean.setMac(bleScale.getMac());
            ScaleHeightBean.setMeasureDate(date);
            ScaleHeightBean.setMode(mode);
            ScaleHeightBean.setUserId(bleUser.getUserId());
            ScaleHeightBean.setWeight(weight);
            ScaleHeightBean.setMethod(bleScale.getAlgorithm());
            // 同一次测量只回调一次结果
            if (measureStatus != 9) {
                // Status 9 is stored before the callback runs, so repeated frames of the same
                // reading, including one that arrives during the callback, produce no second
                // result.
                setMeasureStatus(9);
                callback.onGetCP30AData(ScaleHeightBean);
            }
            // This reply is sent on the frame's own uuid for every 0x10 frame, including repeats
            // that skipped the result callback.
            byte[] hqData = CmdBuilder.buildCmd(0x1f, 0x01);
            callback.onWriteScaleData(uuid, hqData);
        }

    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void readDeviceInfo() {
        HeightScaleDecoderUtils.readDeviceInfo(this);
    }

    @Override
    public void startScanWifi() {
        HeightScaleDecoderUtils.startScanWifi(this);
    }

    @Override
    public boolean sendWIFIInfo(HeightScaleWiFIInfo info) {
        return false;
    }

    @Override
    public void clearWifiConfig() {
        HeightScaleDecoderUtils.clearWifiConfig(this);
    }

    @Override
    public void setHeightScaleConfig(HeightDeviceInfo heightDeviceInfo) {
        HeightScaleDecoderUtils.setHeightScaleConfig(this, heightDeviceInfo);
    }

    @Override
    public void resetFactory() {
        HeightScaleDecoderUtils.resetFactory(this);
    }

    /**
     * HeightScaleDecoderUtils returns false for all four capability checks, so this decoder
     * reports no support for device-info reads, WiFi scans, factory reset or WiFi control.
     */
    @Override
    public boolean isSupportDeviceInfoRead() {
        return HeightScaleDecoderUtils.isSupportDeviceInfoRead(this);
    }

    @Override
    public boolean isSupportDeviceScanWifi() {
        return HeightScaleDecoderUtils.isSupportDeviceScanWifi(this);
    }

    @Override
    public boolean isSupportInitFac() {
        return HeightScaleDecoderUtils.isSupportInitFac(this);
    }

    @Override
    public boolean isSupportWifiCtrl() {
        return HeightScaleDecoderUtils.isSupportWifiCtrl(this);
    }

    @Override
    public boolean sendQrCodeUrl(UserMode mode, String url) {
        return false;
    }

    @Override
    public void fetchWifiConfig() {
        HeightScaleDecoderUtils.fetchWifiConfig(this);
    }
}
