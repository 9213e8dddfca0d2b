/*
 * Writes each value from a measure common setting response into system config, choosing the save
 * method by the value's valueType.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import com.yolanda.health.qingniuplus.mine.bean.MeasureCommonSettingBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

/**
 * Mqi设置信息保存
 */
internal object MqiSettingSaver:(MeasureCommonSettingBean) -> Unit{
    override fun invoke(measureCommonSettingBean: MeasureCommonSettingBean) {
        // A null values list saves nothing.
        measureCommonSettingBean.values?.forEach {
            // Types 1 to 5 map to MQI setting, phase angle calibration, score alpha, score gain
            // and score offset. For example, type 3 goes to saveScoreAlpha. Any other type is
            // ignored.
            when (it.valueType) {
                1 -> SystemConfigRepositoryImpl.saveMqiSetting(it.value)
                2 -> SystemConfigRepositoryImpl.savePhaseAngleCalibration(it.value)
                3 -> SystemConfigRepositoryImpl.saveScoreAlpha(it.value)
                4 -> SystemConfigRepositoryImpl.saveScoreGain(it.value)
                5 -> SystemConfigRepositoryImpl.saveScoreOffset(it.value)
            }
        }
    }
}
