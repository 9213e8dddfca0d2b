package com.dravanex.fascialgun.decode.ai;

import com.dravanex.fascialgun.constant.ai.Gear;
import com.dravanex.fascialgun.constant.ai.WorkState;
import com.dravanex.fascialgun.model.ai.AiCurveSetting;
import com.dravanex.fascialgun.model.ai.DefaultRmpSetting;

import java.util.ArrayList;

/**
 * Commands the app can give an AI gun; each returns false when it was not sent.
 */
public interface AiGunOutSideSet {
    boolean switchGear(Gear gear, int aiBaseMode, int aiSubMode);

    boolean setAiRmp(ArrayList<AiCurveSetting> settings);

    boolean readAiCurveSetting();

    boolean setDefaultRmp(DefaultRmpSetting defaultRmpSetting);

    boolean readDefaultRmp();

    boolean readAiRmpSection();

    boolean setWorkingTime(int workTime);

    boolean setWorkState(WorkState workState);

    boolean readDefaultRmpSection();
}
