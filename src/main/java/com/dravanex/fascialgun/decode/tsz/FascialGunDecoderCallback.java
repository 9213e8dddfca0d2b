/*
 * Receives what the decoder produces: raw frames that the caller must write to the device, plus
 * parsed status, command results and device-initiated operations decoded from notifications.
 */
package com.dravanex.fascialgun.decode.tsz;

import com.dravanex.fascialgun.constant.tsz.GunOperation;
import com.dravanex.fascialgun.model.tsz.FascialGunStatus;

/**
 * FascialGunDecoderImpl calls these methods directly on the thread that invoked decode or the
 * command method.
 */
public interface FascialGunDecoderCallback {
    /**
     * 写入特征值数据
     *
     * @param data 特征值数据
     */
    void onWriteBleData(byte[] data);

    /**
     * 获取当前按摩枪的状况
     */
    void onGetFascialGunStatus(FascialGunStatus status);

    /**
     * 获取设置参数结果
     */
    void onGetSetConfigResult(boolean result);

    /**
     * 获取停止工作结果
     */
    void onGetStopWorkResult(boolean result);

    /**
     * 获取暂停或继续工作结果
     */
    void onGetPauseOrContinueWorkResult(boolean result);

    /**
     * 获取筋膜枪操作
     */
    void onGetGunOperation(GunOperation gunOperation);

    /**
     * 写入内部型号结果
     */
    void onWriteInternalModelResult(boolean result, String internalModel);
}
