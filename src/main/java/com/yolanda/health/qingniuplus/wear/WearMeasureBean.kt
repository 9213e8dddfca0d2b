/*
 * Holds one measurement's weight, BMI, body fat and timestamp in the form sent to the watch,
 * copied from a ScaleMeasuredDataBean.
 */
package com.yolanda.health.qingniuplus.wear

import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

/**
 * 测量数据的BEAN
 */
class WearMeasureBean {
    var weight = 0.0

    var bmi = 0.0

    var bodyfat = 0.0

    var timestamp = 0L

    companion object {
        /**
         * A null input yields an all-zero bean instead of throwing, so nullable per-day maximums
         * still map.
         */
        fun transFromScaleMeasuredDataBean(scaleMeasuredDataBean: ScaleMeasuredDataBean?): WearMeasureBean {
            if (scaleMeasuredDataBean == null) return WearMeasureBean()
            val bean = WearMeasureBean()
            bean.weight = scaleMeasuredDataBean.weight
            bean.bmi = scaleMeasuredDataBean.bmi
            bean.bodyfat = scaleMeasuredDataBean.bodyfat
            bean.timestamp = scaleMeasuredDataBean.timestamp
            return bean
        }
    }
}
