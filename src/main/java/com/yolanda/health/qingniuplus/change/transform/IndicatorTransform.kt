/*
 * Copies indicator fields between three forms: the screen's IndicatorBean, the H5 bean and the
 * stored IndicatorInfo record. Each copy is field by field, with no checks. The H5 form names the
 * label `name`, the string key `type` and the numeric key `typeValue`. The two H5 converters
 * therefore map those names in opposite directions, and a bean sent out and brought back keeps the
 * same four values.
 */
package com.yolanda.health.qingniuplus.change.transform

import com.yolanda.health.dbutils.indicator.IndicatorInfo
import com.yolanda.health.qingniuplus.change.bean.IndicatorBean
import com.yolanda.health.qingniuplus.h5.bean.H5IndicatorBean

class IndicatorTransform {
    companion object {
        fun convertToH5IndicatorBean(indicatorBean: IndicatorBean): H5IndicatorBean {
            val indicatorH5Bean = H5IndicatorBean()
            indicatorH5Bean.name = indicatorBean.desc
            indicatorH5Bean.type = indicatorBean.typeName
            indicatorH5Bean.select = indicatorBean.isCheck
            indicatorH5Bean.typeValue = indicatorBean.type
            return indicatorH5Bean
        }

        fun convertToIndicatorBean(data: H5IndicatorBean): IndicatorBean {
            val indicatorBean = IndicatorBean()
            indicatorBean.desc = data.name
            indicatorBean.typeName = data.type
            indicatorBean.isCheck = data.select
            indicatorBean.type = data.typeValue
            return indicatorBean
        }

        /**
         * The index passed in is the only field not taken from the bean.
         */
        fun convertToIndicatorInfo(bean: IndicatorBean, index: Int): IndicatorInfo {
            val indicatorInfo = IndicatorInfo()
            indicatorInfo.desc = bean.desc
            indicatorInfo.isCheck = bean.isCheck
            indicatorInfo.index = index
            indicatorInfo.type = bean.type
            indicatorInfo.type_name = bean.typeName
            return indicatorInfo
        }

        fun convertToIndicatorInfoList(list: ArrayList<IndicatorBean>): ArrayList<IndicatorInfo> {
            // Each bean's position in the list becomes its stored index, so the saved records keep
            // the on-screen order; for example, the third bean gets index 2.
            return list.mapIndexed { position, indicatorBean ->
                convertToIndicatorInfo(indicatorBean, position)
            }.toCollection(ArrayList())
        }
    }
}
