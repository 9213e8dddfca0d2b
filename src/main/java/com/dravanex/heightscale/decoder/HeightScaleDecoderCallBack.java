package com.dravanex.heightscale.decoder;

import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.scale.decoder.MeasureCallback;

import java.util.UUID;

/**
 * 身高体重秤解析回调
 *
 */
public interface HeightScaleDecoderCallBack extends MeasureCallback {
    /**
     * 获取扫描的WiFi SSID Fail
     */
    void onGetWifiSSIDFail();

    /**
     * 获取扫描的WiFi SSID Success
     */
    void onGetWifiSSIDSuccess(String ssid);

    /**
     * 回调开始交互
     */
    void onStartInteracting();

    /**
     * 发送数据
     *
     * @param uuid
     * @param data
     */
    void onWriteScaleData(UUID uuid, byte[] data);

    /**
     * 读取电量
     *
     * @param uuid
     */
    void readBattery(UUID uuid);

    /**
     * 实时显示体重数据
     *
     * @param weight
     * @param currentMode
     */
    void onGetRealTimeWeight(double weight, HeightModeStatus currentMode);

    /**
     * 获取实时显示 身高数据
     *
     * @param height
     * @param currentMode
     */
    void getRealTimeHeight(double height, HeightModeStatus currentMode);

    /**
     * 身高测量失败
     *
     * @param oldMode
     */
    void getRealTimeHeightFail(HeightModeStatus oldMode);

    /**
     * 是否心率秤
     */
    void isHeartRateScale(boolean isHeartRateScale);

    /**
     * 获取条形码
     *
     * @param barCode
     */
    void onGetBarCode(String barCode);

    /**
     * 获取条形码失败
     */
    void onGetBarCodeFail();

    /**
     * 获取条码枪状态
     *
     * @param isOpen
     */
    void onGetBarCodeGunState(boolean isOpen);

    /**
     * 获取电池电量信息
     *
     * @param battery
     */
    void onGetBatteryInfo(int battery);

    /**
     * 设置配置结果回调
     *
     * @param result
     */
    void onSetCompatConfigResult(CompatHeightScaleConfigResult result);

    /**
     * 恢复出厂设置回调
     *
     * @param isSuccess
     */
    void onGetResetFactory(boolean isSuccess);

    /**
     * 清除wifi配置
     *
     * @param isClear
     */
    void onClearWifiConfig(boolean isClear);

    /**
     * 扫描wifi结束回调
     *
     * @param count
     */
    void onScanWifiFinish(int count);

    /**
     * 扫描到wifi信息回调
     *
     * @param info
     */
    void onScanWifiInfo(HeightScaleWiFIInfo info);

    /**
     * 获取身高秤参配置
     *
     * @param info
     */
    void onGetHeightDeviceInfo(HeightDeviceInfo info);
}
