/*
 * Runs visitor eight-electrode measurements through EightScaleCalc.calcEightData; a null bean
 * yields a new empty ScaleMeasuredBean.
 */
package com.yolanda.health.qingniuplus.measure.resistance

import com.dravanex.scale.config.EightVisitorAdjust
import com.dravanex.scale.model.ScaleMeasuredBean
import com.yolanda.health.qingniuplus.measure.mvp.EightScaleCalc

class EightScaleVisitorAdjust : EightVisitorAdjust {
    override fun calcEightVisitorData(mac: String?, originBean: ScaleMeasuredBean?, isBle: Boolean, fatUseTime: Int): ScaleMeasuredBean {
        return if (originBean == null) {
            ScaleMeasuredBean()
        } else {
            // Any return value is ignored, and the same originBean instance is handed back.
            EightScaleCalc.calcEightData(originBean.user, originBean.data, isBle, false)
            originBean
        }
    }
}
