/*
 * Receives everything the AI gun decoder produces: command bytes to write to the Bluetooth device,
 * model objects parsed from its replies, a success flag for each setting command, and a request
 * for a larger MTU. The decoder writes nothing itself and relies on these methods for all output.
 */
package com.dravanex.fascialgun.decode.ai;

import com.dravanex.fascialgun.model.ai.AiCurveSetting;
import com.dravanex.fascialgun.model.ai.AiGunStatus;
import com.dravanex.fascialgun.model.ai.AiRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSetting;

import java.util.ArrayList;

/**
 * Each result method matches one reply command id in the decoder; the boolean ones carry whether
 * the reply's byte 2 equals 1.
 */
public interface AiGunDecoderCallback {
    /**
     * 写蓝牙数据
     */
    void onWriteBleData(byte[] bleData);
    /**
     * 切换档位结果
     */
    void onGetSwitchGearResult(boolean success);
    /**
     * 设置默认档位转速结果
     */
    void onGetSetDefaultRmpResult(boolean success);
    /**
     * 获取默认档位设置结果
     */
    void onGetDefaultRmpSetting(DefaultRmpSetting defaultRmpSetting);
    /**
     * 获取默认档位转速范围结果
     */
    void onGetDefaultRmpSection(DefaultRmpSection defaultRmpSection);
    /**
     * 获取AiGun状态回调
     */
    void onGetAiGunStatus(AiGunStatus aiGunStatus);
    /**
     * 获取AI档获取转速范围
     */
    void onGetAiRmpSection(AiRmpSection aiRmpSection);
    /**
     * 获取AI档位曲线设置回调
     */
    void onGetAiCurveSetting(ArrayList<AiCurveSetting> aiCurveSettings);
    /**
     * 设置AI档结果
     */
    void onGetSetAiRmp(boolean success);
    /**
     * 设置工作模式结果
     */
    void onGetSetWorkStateResult(boolean success);
    /**
     * 设置累计工作时长结果
     */
    void onGetSetWorkingTimeResult(boolean success);
    /**
     * 请求mtu
     */
    void doRequestMtu();
}
