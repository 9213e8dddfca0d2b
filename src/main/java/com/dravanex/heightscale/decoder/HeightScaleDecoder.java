package com.dravanex.heightscale.decoder;

import com.dravanex.heightscale.config.HeightScaleWifiDecoder;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.scale.model.BleUser;

/**
 * 身高秤解析
 */
public interface HeightScaleDecoder extends HeightScaleWifiDecoder {
    //重置出厂设置
    void resetFactory();

    //设置身高体重秤设备
    void setHeightScaleConfig(HeightDeviceInfo info);

    //清除wifi配置
    void clearWifiConfig();

    /**
     * 查找wifi列表服务
     */
    void startScanWifi();

    /**
     * 读取设备信息
     */
    void readDeviceInfo();

    /**
     * 设置user
     *
     * @param user
     */
    void setUser(BleUser user);

    /**
     * 获取wifi配置
     */
    void fetchWifiConfig();

    //是否支持设备信息读
    boolean isSupportDeviceInfoRead();

    //是否支持扫描wifi
    boolean isSupportDeviceScanWifi();

    //是否支持恢复出厂设置
    boolean isSupportInitFac();

    //是否支持wifi相关命令
    boolean isSupportWifiCtrl();
}
