package com.dravanex.fascialgun.decode.ai;

import com.dravanex.fascialgun.constant.ai.Gear;
import com.dravanex.fascialgun.constant.ai.WorkState;
import com.dravanex.fascialgun.model.ai.AiCurveSetting;
import com.dravanex.fascialgun.model.ai.DefaultRmpSetting;

import java.util.ArrayList;

/**
 * Commands for an AI gun. In AiGunDecoderImpl each call writes one command frame through
 * AiGunDecoderCallback.onWriteBleData, and the device's reply later comes back as a matching
 * AiGunDecoderCallback method.
 */
public interface AiGunDecoder {

    /**
     * 读AI档位曲线设置
     */
    void readAiCurveSetting();

    /**
     * 读AI档设置范围
     */
    void readAiRmpSection();

    /**
     * 读默认档位信息
     */
    void readDefaultRmp();

    /**
     * 读各固定档转速范围
     */
    void readDefaultRmpSection();

    /**
     * 设置AI档曲线模式转速
     *
     * @param aiRmp 设置数据
     */
    void setAiRmp(ArrayList<AiCurveSetting> aiRmp);

    /**
     * 设置各固定档转速
     *
     * @param defaultRmpSetting 设置数据
     */
    void setDefaultRmp(DefaultRmpSetting defaultRmpSetting);

    /**
     * 设置工作模式
     *
     * @param state 工作模式
     */
    void setWorkState(WorkState state);

    /**
     * 设置累计工作时长
     *
     * @param workingTime 累计工作时长
     */
    void setWorkingTime(int workingTime);

    /**
     * 切换档位
     *
     * @param gear         档位
     * @param aiBaseMode  AI基础档
     * @param aiSubMode AI子模式
     */
    void switchGear(Gear gear, int aiBaseMode, int aiSubMode);

    /**
     * 切换到 J2 协议模式
     */
    void switchToJ2Mode();
}
