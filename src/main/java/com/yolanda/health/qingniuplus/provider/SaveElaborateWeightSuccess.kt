/*
 * Handles the server reply to saving an elaborate weight. A null reply, or a null or empty list,
 * reports false. Otherwise only the first entry is stored through ElaborateWeightManager, and true
 * is reported.
 */
package com.yolanda.health.qingniuplus.provider

import com.yolanda.health.qingniuplus.measure.bean.OnSaveElaborateWeightBean
import com.yolanda.health.qingniuplus.report.bean.ElaborateWeightBean
import com.yolanda.health.qingniuplus.report.viewmodel.ElaborateWeightManager

class SaveElaborateWeightSuccess(private val callback: (Boolean) -> Unit) : (OnSaveElaborateWeightBean?) -> Unit {
    override fun invoke(bean: OnSaveElaborateWeightBean?) {
        if (bean == null || bean.elaborate_weights == null || bean.elaborate_weights.isEmpty()) {
            callback(false)
        } else {
            // Entries after index 0 are ignored, even if the server returns several.
            ElaborateWeightManager.saveElaborateWeight(bean.elaborate_weights[0] as ElaborateWeightBean)
            callback(true)
        }
    }
}
